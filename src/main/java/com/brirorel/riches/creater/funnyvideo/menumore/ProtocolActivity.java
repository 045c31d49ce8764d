/*
 * Sets up the agreement WebView with JavaScript on, GBK as the default encoding and single-column
 * layout, and wires the back view to ProtocolCloseListener.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;

/**
 * Shows the service agreement, served by the backend (the server-address setting), in a WebView;
 * back closes the screen.
 */
public class ProtocolActivity extends Activitys {

	private View backButton;
	TextView titleView;
	WebView webView;

	private void initViews() {
		backButton = findViewById(R.id.menu_content_back);
		titleView = (TextView) findViewById(R.id.top_title);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("GBK");
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// History and cache, including the files on disk, are cleared before loading, so the page
		// is fetched again instead of shown from an earlier copy.
		webView.clearHistory();
		webView.clearCache(true);
		webView.setWebViewClient(new ProtocolWebViewClient(this));
		// The path is appended directly to UrlBuilder.getEmptyParam(), so that base value must end
		// where a path can follow.
		webView.loadUrl(UrlBuilder.getEmptyParam() + "files/service.html");
		backButton.setOnClickListener(new ProtocolCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		// initViews depends on the views from the layout set just before it.
		initViews();
	}

}
