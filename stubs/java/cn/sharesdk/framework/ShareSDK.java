// Stand-in for the share/sign-in service: entry point that hands out the platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	/**
	 * This stub's initSDK does nothing, unlike ShareSDK, which sets up the SDK.
	 */
	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			if (Wechat.NAME.equals(name)) platform = new Wechat();
			else if (SinaWeibo.NAME.equals(name)) platform = new SinaWeibo();
			else if (QQ.NAME.equals(name)) platform = new QQ();
			else platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}
}
