/*
 * Click listener for the image share dialog built by ShareHelper. When the clicked platforms
 * include the Wechat friends platform it starts the prepared send intent; otherwise it does
 * nothing.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.sharesdk.onekeyshare.PlatformListFakeActivity.OnShareButtonClickListener;

import java.util.List;

class WechatShareClickListener implements OnShareButtonClickListener {
	private final Activity activity;
	private final Intent intent;
	
	WechatShareClickListener(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}
	
	@Override
	public void onClick(View v, List platforms) {
		boolean isClickedWechatFriend = false;
		for (Object platform : platforms) {
			// Matching relies on each platform object's toString containing the class name,
			// checked with contains.
			if (platform.toString().contains("cn.sharesdk.wechat.friends.Wechat")) {
				isClickedWechatFriend = true;
				break;
			}
		}
		if (isClickedWechatFriend) {
			// A failure to start the intent, such as no activity resolving it, is printed and
			// swallowed, so the share dialog is left as it was.
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
