/*
 * Prints messages, labelled values and exception stack traces, but only while the public static
 * debugEnabled flag is true. The flag starts false, so every call does nothing until other code
 * sets it.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

public class Logger {

	public static boolean debugEnabled = false;

	public static void log(final Object message) {

		if (debugEnabled) {
			if (message == null) {
				System.out.println("it is null");
			} else {
				System.out.println(message.toString());
			}
		}

	}

	public static void logWithLabel(final String label, final Object message) {

		if (debugEnabled) {
			if (message == null) {
				System.out.println(label + " : " + "null");
			} else {
				System.out.println(label + " : " + message.toString());
			}
		}

	}

	public static void logException(final Throwable t) {

		if (debugEnabled) {
			t.printStackTrace();
		}

	}

}
