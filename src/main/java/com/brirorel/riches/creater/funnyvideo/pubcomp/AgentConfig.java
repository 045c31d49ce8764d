/*
 * Reads three settings from the agent/agent.properties asset into static fields and hands them out
 * trimmed, with an empty string for any setting that is absent or not yet loaded. loadProperties
 * must run before the getters return real values, and it does nothing after the first successful
 * read.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.content.Context;

import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/* ids read once from the bundled agent properties file
 */
public class AgentConfig {
	private static boolean loaded;
	private static String extendsId;
	private static String videoId;
	private static String serverUrl;
	
	public static String getExtendsId(){
		return extendsId==null?"":extendsId.trim();
	}
	
	public static String getVideoId(){
		return videoId==null?"":videoId.trim();
	}
	/**
	 * The backend address, ending in "/". A ServerUrl system property, when set, wins over the file.
	 */
	public static String getServerUrl(){
		String url = System.getProperty("ServerUrl", serverUrl);
		return url==null?"":url.trim();
	}
	public static void loadProperties(Context context){
		if(loaded){
			return;
		}
		InputStream is = null;
		try {
		    is = context.getAssets().open("agent/agent.properties");
		    final Properties properties = new Properties();
		    properties.load(is);
		    extendsId = properties.getProperty("ExtendsId");
		    videoId = properties.getProperty("VideoId");
		    serverUrl = properties.getProperty("ServerUrl");
		    // loaded is set only after the file has been parsed, so a failed open or read is
		    // logged and the next call tries again.
		    loaded = true;
		} catch (IOException e) {
		    Logger.logException(e);
		}finally {
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
