/*
 * When connectivity changes or the device finishes booting, logs the chat client out and back in,
 * but only if the network is connected and a user is logged in. All other actions are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatUtils;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

public class OtherReceiver extends BroadcastReceiver {


	private void syncChat(Context context) {
		// 网络可用且已登录时重新登录聊天
		if (AppUtils.isNetworkConnected(context) && UserPrefs.isLoggedIn(context)) {
			// Init runs before logout and login, so the chat client is set up before either call
			// uses it.
			ChatUtils.initIm(context);
			ChatUtils.logoutIm();
			ChatUtils.loginIm(context, true);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			syncChat(context);
		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			syncChat(context);
		}
	}
}
