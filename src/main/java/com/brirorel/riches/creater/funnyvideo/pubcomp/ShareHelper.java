/*
 * Opens ShareSDK OnekeyShare dialogs for two flows: sharing a local image file and sharing a video
 * link. For the image flow it builds an ACTION_SEND intent for the file. If an installed activity
 * whose class name contains ShareImgUI is found, it points the intent at that activity and
 * disables the Wechat friends platform in the dialog. A WechatShareClickListener then starts the
 * intent when that platform is clicked. The link flow attaches a ShareCallback, which reports a
 * successful share back through recordShare. recordShare then uploads the record on a new thread.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brirorel.riches.creater.funnyvideo.menudatalist.ListItemBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ShareHelper {
	/**
	 * type is the share-way code from ShareCallback and kind is the content kind, passed through
	 * unchanged. When no user is logged in nothing is sent, and each call starts its own thread.
	 */
	final void recordShare(Activity activity, int type, int kind, String id) {
		String userName = UserPrefs.getUserName(activity);
		if (userName != null) {
			Thread thread = new Thread(new ShareRecordTask(
					userName, kind, id, type, activity));
			thread.start();
		}
	}
	
	/**
	 * 分享图片
	 * 
	 * @param activity
	 * @param imageFilePath
	 */
	@SuppressWarnings("rawtypes")
	public void shareImage(Activity activity, String imageFilePath) {
		
		OnekeyShare oks = new OnekeyShare();
		// 设置分享的内容的图片
		oks.setImagePath(imageFilePath);

		oks.setSilent(true);
		// 隐藏平台
		oks.addHiddenPlatform("Facebook");
		oks.addHiddenPlatform("Line");
		oks.addHiddenPlatform("ShortMessage");
		oks.addHiddenPlatform("SinaWeibo");
		oks.addHiddenPlatform("TencentWeibo");
		oks.addHiddenPlatform("QZone");
        oks.setShareFromQQAuthSupport(false);
        
        // The intent is only prepared here; it is used to query installed handlers and is started
        // later by WechatShareClickListener.
        final Intent intent = new Intent(Intent.ACTION_SEND);  
        intent.setType("image/*");   
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(2131361797));  
        Uri uri = Uri.fromFile(new File(imageFilePath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		//判断是否安装微信，已安装微信则屏蔽掉微信好友分享
		boolean isInstallWechat = false;
		PackageManager packageManager = activity.getPackageManager();
		List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resolveInfoList) {
			ActivityInfo activityInfo = resolveInfo.activityInfo;
			String packageName = activityInfo.packageName;
			String className = activityInfo.name;
			if (packageName != null && className != null) {
				if (className.contains("com.tencent.mm.ui.tools.ShareImgUI")) {
					// Setting both the package and the class makes the intent explicit, so
					// starting it opens that screen directly instead of a chooser.
					intent.setPackage(packageName);
					intent.setClassName(packageName, className);
					isInstallWechat = true;
					break;
				}
			}
		}
		
		//屏蔽微信好友分享
		if (isInstallWechat) {
			// Raw list, matching the rawtypes suppression on this method.
			ArrayList disabledPlatforms = new ArrayList();
			disabledPlatforms.add("cn.sharesdk.wechat.friends.Wechat");
			oks.setDisabledPlatforms(disabledPlatforms);
		}
        
		// The listener gets the intent even when no matching activity was found; in that case the
		// intent stays implicit.
		oks.setOnShareButtonClickListener(new WechatShareClickListener(activity, intent));
		
		// 启动分享GUI
		oks.show(activity);
		
	}

	
	/**
	 * Passes no item or view, so a completed share is only recorded and no count is shown.
	 */
	public void shareLink(Activity activity, String title, String poster, String videoUrl, String coverImgUrl,
			int shareKind, String videoId) {
		shareLinkWithCallback(activity, title, poster, videoUrl, coverImgUrl, shareKind, videoId, null, null);
	}
	
	/**
	 * 分享视频链接
	 * 
	 * @param activity - 调用分享的Activity
	 * @param title    - 视频标题
	 * @param poster   - 作者
	 * @param videoUrl - 视频的URL链接
	 * @param coverImgUrl - 视频封面缩略图的网络地址
	 */
	public void shareLinkWithCallback(Activity activity, String title, String poster, String videoUrl, String coverImgUrl,
			int shareKind, String videoId, ListItemBean listItem, TextView textView) {
		String shareTitle = title;  //分享标题
		// The poster is joined to the URL without a separator: poster Ann and URL v/1 give Annv/1.
		// A null poster becomes the text null.
		String shareText  = poster + videoUrl; //分享文本
		String shareImageUrl = coverImgUrl; //分享的图片
		// The same string resource also supplies the notification text and the site name below.
		String videoSite = activity.getString(2131361875);  //视频来源（发表的网站）
		
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(2130837663, 
				activity.getString(2131361875));
		oks.setTitle(shareTitle);
		// The video URL is reused as the title URL, share URL, site URL and install URL.
		oks.setTitleUrl(videoUrl);
		// text是分享文本
		oks.setText(shareText);
		// imageUrl是图片的网络路径
		oks.setImageUrl(shareImageUrl);
		oks.setUrl(videoUrl);
		// comment是我对这条分享的评论
		oks.setComment("share");
		// site是分享此内容的网站名称
		oks.setSite(activity.getString(2131361875));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(videoUrl);
		// 微信分享（好友）时是否跳过编辑页面
		oks.setSilent(false);
		oks.setShareFromQQAuthSupport(false);
		oks.setVenueName(videoSite);
		oks.setVenueDescription(videoSite + "share");		
		oks.setInstallUrl(videoUrl);
		oks.setExecuteUrl("");
	
		// 设置分享操作的回调
		oks.setCallback(new ShareCallback(this, listItem, 
				textView, activity, shareKind, videoId));
		
		// 启动分享GUI
		oks.show(activity);
	}

}
