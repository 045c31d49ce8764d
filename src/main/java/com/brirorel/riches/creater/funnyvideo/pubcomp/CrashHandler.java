/*
 * Process-wide handler for uncaught exceptions: it logs the throwable, clears the app's data
 * through AppUtils, asks the system to kill the package's background processes and then ends the
 * VM with status 0.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.app.ActivityManager;
import android.content.Context;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	final Activitys app;
	
	CrashHandler(Activitys app){
		this.app = app;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logger.logException(ex);
		
		AppUtils.clearAppData(app);
		// kill our process in background
		ActivityManager activityMgr= (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		activityMgr.killBackgroundProcesses(app.getPackageName());
		System.exit(0);
	}

}
