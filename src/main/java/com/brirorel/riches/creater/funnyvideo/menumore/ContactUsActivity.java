/*
 * Shows a page bundled in the app's assets in a WebView with JavaScript on, GBK as the default
 * text encoding and single-column layout; page events go to ContactWebViewClient, and the back
 * view is handled by ContactCloseListener.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

public class ContactUsActivity extends Activitys {

	private WebView webView;

	private void initViews() {
		webView = (WebView) findViewById(2131296643);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("GBK");
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new ContactWebViewClient(this));
		webView.loadUrl("file:///android_asset/html/withus.html");
		findViewById(R.id.menu_content_back).setOnClickListener(
				new ContactCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactus);
		// initViews must follow setContentView, because every view it looks up comes from that
		// layout.
		initViews();
	}

}
