/*
 * Builds URLs on the server given by AgentConfig.getServerUrl. It makes share links, which carry
 * the current user's extendsId when IndexActivity.userInfo is set, and icon paths named by a short
 * MD5 of a raw name. Share links pass through AppUtils.convertUrl before being returned.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.utils.Md5Util;
import com.brirorel.riches.creater.funnyvideo.utils.base64.Base64Encoder;

import java.net.URLEncoder;

import org.jsoup.Jsoup;

public final class UrlBuilder {
    public static final String getExtendsId() {
        // the default picture of a share
        return AgentConfig.getServerUrl() + "files/icon.png";
    }

	public static final String buildExtendedUrl(String url) {
		return AppUtils.convertUrl(AgentConfig.getServerUrl() + "share?id=" + url + "&extendsId=" + (IndexActivity.userInfo != null ? IndexActivity.userInfo.getExtendsId() : ""));
	}

	/**
	 * Title and video URL are URL-encoded, then Base64-encoded. Content first has its HTML
	 * stripped by Jsoup and is trimmed, so "<p> Hi </p>" becomes "Hi" before encoding. Any
	 * failure, such as a null argument, is logged and yields "".
	 */
	public static final String buildShareUrl(String url, String title, String content, String videoUrl) {
		String shareUrl = "";
		try {			
			title = URLEncoder.encode(title, "UTF-8");
			title = Base64Encoder.encode(title);
			
			content = Jsoup.parse(content).text().trim();
			content = URLEncoder.encode(content, "UTF-8");
			content = Base64Encoder.encode(content);
			
			videoUrl = URLEncoder.encode(videoUrl, "UTF-8");
			videoUrl = Base64Encoder.encode(videoUrl);
			
			shareUrl = AgentConfig.getServerUrl() + "share?id=" + url + "&extendsId=" + (IndexActivity.userInfo != null ? IndexActivity.userInfo.getExtendsId() : "") + "&title=" + title + "&content=" + content + "&videoUrl=" + videoUrl;
			shareUrl = AppUtils.convertUrl(shareUrl);
		}catch(Exception e){
			Logger.logException(e);
		}
		return shareUrl;
	}
	
	public static String getEmptyParam() {
		return AgentConfig.getServerUrl();
	}
	
	/**
	 * Uses the same share path with empty title, content and videoUrl parameters and no extendsId.
	 */
	public static final String buildEmptyShareUrl(String url) {
		String shareUrl = "";
		try {			
			shareUrl = AgentConfig.getServerUrl() + "share?id=" + url + "&title=" + "&content=" + "&videoUrl=";
			shareUrl = AppUtils.convertUrl(shareUrl);
		}catch(Exception e){
			Logger.logException(e);
		}
		return shareUrl;
	}
	
	/**
	 * A null name yields "" instead of a URL; otherwise the file lives under userIcon/.
	 */
	public static final String toNullSafeJpgName(String rawName) {
		return rawName == null ? "" : AgentConfig.getServerUrl() + "userIcon/" + Md5Util.shortMd5(rawName) + ".jpg";
	}
	
	/**
	 * Uses the userInfoIcon/ folder and, unlike toNullSafeJpgName, has no null branch.
	 */
	public static final String toJpgFileName(String rawName){
		return AgentConfig.getServerUrl() + "userInfoIcon/" + Md5Util.shortMd5(rawName) + ".jpg";
	}
}
