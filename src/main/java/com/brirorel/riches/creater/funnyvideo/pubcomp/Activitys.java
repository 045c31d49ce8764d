/*
 * Base class for the app's pages. On creation it registers the page with ActivityStack, keeps the
 * screen on and installs a crash handler; on destruction it dismisses any progress dialog and
 * unregisters the page. It also tracks a paused flag and refreshes the screen size and agent
 * properties on every resume.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import cn.sharesdk.onekeyshare.theme.skyblue.PlatformListPage;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.ScreenSize;

public class Activitys extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.enableStrictMode();//公共初始化
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ActivityStack.addActivity(this);
		// The default handler is process-wide, so each newly created page replaces the previous
		// CrashHandler with one bound to itself.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_SQUARE:
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			break;
		case Configuration.ORIENTATION_UNDEFINED:
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		ProgressDialogHelper.dismissProgress();
		// Unregistered before super.onDestroy, so ActivityStack stops returning this page as soon
		// as teardown begins.
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	private boolean paused;

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	public boolean isPaused() {
		// Also reports paused while PlatformListPage.isShown() is true, even if this page is
		// resumed.
		return PlatformListPage.isShown() || paused;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		ScreenSize.updateScreenSize(this);
		AgentConfig.loadProperties(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
