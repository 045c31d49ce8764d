// Stand-in for the push service's entry point: no push server is reachable here, so it only records the calls.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean initialized;
	private static boolean debugMode;

	public static void init(Context context) {
		initialized = context != null;
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
