/*
 * Membership screen that shows a loading label first and the membership content once vipInfo is
 * available. initViews hides the content and the WebView and calls showVipContent. showVipContent
 * either starts VipLoadTask on a new thread or, when vipInfo is set, shows the views and lets a
 * single VipPurchaseController fill them. Back presses go to that controller's WebView first.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

public class VipActivity extends Activitys {

	private TextView loadingView;
	private TextView contentView;
	private WebView webView;
	/**
	 * Null until set from outside this class; showVipContent branches on it.
	 */
	VipInfo vipInfo;
	VipPurchaseController vipPresenter;

	private void initViews() {
		loadingView = (TextView) findViewById(2131296945);
		contentView = (TextView) findViewById(R.id.content);
		webView = (WebView) findViewById(R.id.webview);
		loadingView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.INVISIBLE);
		webView.setVisibility(View.INVISIBLE);
		findViewById(R.id.menu_content_back).setOnClickListener(
				new VipCloseListener(this));
		showVipContent();
	}

	final boolean isVipActive() {
		// True only when a user name is stored and the static user info has a level above 0; a
		// level of 0 or missing user info gives false.
		return (UserPrefs.getUserName(VipActivity.this) != null && IndexActivity.userInfo != null && IndexActivity.userInfo
				.getLevel() > 0);
	}

	final void showVipContent() {
		if (vipInfo != null) {
			loadingView.setVisibility(View.INVISIBLE);
			contentView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.VISIBLE);
			// The controller is created once; later calls only run initView again.
			if (vipPresenter == null) {
				vipPresenter = new VipPurchaseController(vipInfo, VipActivity.this,
						contentView, webView);
			}
			vipPresenter.initView();
		} else {
			new Thread(new VipLoadTask(this)).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed when the controller's WebView could go back; otherwise the default
		// handling applies, which closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && vipPresenter != null
				&& vipPresenter.goBackInWebView()) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any progress dialog held by ProgressDialogHelper when the screen leaves the
		// foreground.
		ProgressDialogHelper.dismissProgress();
	}
}
