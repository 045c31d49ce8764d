/*
 * Starts push messaging with debug output off and then the chat client when the process starts. It
 * also holds one shared shop session, which stays null until setShopSession is called.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.brirorel.riches.creater.funnyvideo.menushop.shop.ProductSpecManager;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatUtils;

public class MApplication extends Application {

	// 商品信息等
	private ProductSpecManager shopSession;

	public ProductSpecManager getShopSession() {
		return shopSession;
	}

	public void setShopSession(ProductSpecManager shopSession) {
		this.shopSession = shopSession;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Any Throwable from push setup is only logged, so chat setup still runs afterwards.
		try {
			JPushInterface.init(getApplicationContext());
			JPushInterface.setDebugMode(false);
		} catch (Throwable e) {
			Logger.logException(e);
		}
		ChatUtils.initIm(this);
	}
}
