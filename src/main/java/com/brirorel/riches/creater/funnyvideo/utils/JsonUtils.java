/*
 * Makes trimmed JSON text look like an array by adding missing outer brackets, and unescapes "\/"
 * to "/"; null stays null.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

public class JsonUtils {

	public static String wrapJsonArray(String json) {
		if (json == null) {
			return null;
		}
		json = json.trim();
		if (!json.startsWith("[")) {
			json = "[" + json;
		}
		if (!json.endsWith("]")) {
			json += "]";
		}
		return json.replace("\\/", "/");
	}
}
