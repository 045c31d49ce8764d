/*
 * Shows the splash layout and hands off to LaunchHandler after two seconds. It also keeps the
 * logged-in user's profile in a static field that background threads fill.
 */
package com.brirorel.riches.creater.funnyvideo;

import android.os.Bundle;

import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoResult;
import com.brirorel.riches.creater.funnyvideo.menuinfo.UserInfoService;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

/**
 * 启动页：显示闪屏，LaunchHandler 随后转到登录页或主页。也保存当前登录用户的资料。
 */
public class IndexActivity extends Activitys {

	/** 闪屏停留时间 */
	static final long SPLASH_DELAY = 2000;

	/** 当前登录用户的资料（get_userinfo），UserInfoService 与 setCurrentUser 写入，退出登录时置空 */
	public static InfoResult userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_index);
		new LaunchHandler(this).sendEmptyMessageDelayed(0, SPLASH_DELAY);
	}

	// 记录登录日志（后台线程）
	public static void logLogin(String userName) {
		// Runs LoginLogTask off the main thread; the call returns at once.
		new Thread(new LoginLogTask(userName)).start();
	}

	// 登录成功后在后台读取该用户的资料
	public static void setCurrentUser(final String userName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Uses the top activity as context. With no activity, or a null result, userInfo
				// keeps its previous value.
				Activitys activity = ActivityStack.getTopActivity();
				InfoResult info = activity == null ? null : UserInfoService.getUserInfo(activity, userName);
				if (info != null) {
					userInfo = info;
				}
			}
		}).start();
	}
}
