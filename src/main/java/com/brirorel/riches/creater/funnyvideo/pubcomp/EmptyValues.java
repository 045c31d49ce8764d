/*
 * Two helpers that each return an empty string.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

public class EmptyValues {
    public static String getEmptyString() {
        return "";
    }

    public static String getBlankString() {
        return "";
    }
}
