/*
 * A ShareSDK result listener that shareLinkWithCallback attaches to the link share. On success it
 * bumps the list item's share count and the view showing it. It then maps the platform name to a
 * share-way code and asks ShareHelper to record the share. Cancel and error results are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.app.Activity;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brirorel.riches.creater.funnyvideo.menudatalist.ListItemBean;

import java.util.HashMap;

/**
 * All fields are fixed at construction; the item and view may be null, for example when the share
 * comes from shareLink.
 */
class ShareCallback implements PlatformActionListener {
	private final ShareHelper shareHelper;
	private final ListItemBean listItem;
	private final TextView textView;
	private final Activity activity;
	private final int shareType;
	private final String videoId;
	
	ShareCallback(ShareHelper shareHelper, ListItemBean listItem, TextView textView, Activity activity, int shareType, 
			String videoId) {
		this.shareHelper = shareHelper;
		this.listItem = listItem;
		this.textView = textView;
		this.activity = activity;
		this.shareType = shareType;
		this.videoId = videoId;
	}
	
	@Override
	public void onCancel(Platform platform, int type) {
	}
	
	@Override
	public void onComplete(Platform platform, int type, HashMap results) {
		// A completed share increments the item's share count. The count is shown only when
		// both the item and the view were given.
		if (listItem != null) {
			listItem.incrementShareCount();
			if (textView != null) {
				textView.setText(String.valueOf(listItem.getShareCount()));
			}
		}
		
		if (platform != null) {
			String platformName = platform.getName();
			if (platformName != null) {
				// A platform's share-way code is its position in this array plus one, so
				// reordering or inserting entries changes the codes sent to the server.
				String[] platforms = {
						"SinaWeibo", 		//新浪微博
						"TencentWeibo", 	//腾讯微博
						"QZone", 			//QQ空间
						"Wechat", 			//微信（好友）
						"WechatMoments", 	//微信（朋友圈）
						"QQ", 				//QQ好友
						"Facebook", 		//脸谱
						"ShortMessage", 	//短信
						"Line",				//line
				};
				// Matching uses contains and does not stop at the first hit, so one name can match
				// several entries. For example, WechatMoments also contains Wechat, so the share
				// is recorded twice, with ways 4 and 5.
				for (int i=0; i<platforms.length; i++) {
					if (platformName.contains(platforms[i])) {
						// Example: QQ sits at index 5, so shareWay is 6.
						int shareWay = i + 1;
						shareHelper.recordShare(activity, shareWay, shareType, videoId);
					}
				}
				
			}
		}
	}
	
	@Override
	public void onError(Platform platform, int type, Throwable errMsg) {
	}
}
