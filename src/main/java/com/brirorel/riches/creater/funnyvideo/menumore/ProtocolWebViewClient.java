/*
 * Switches the protocol screen between the loaded page and a fallback title view, depending on
 * whether loading has failed.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient {
    final ProtocolActivity activity;
    /**
     * Sticky error flag: once onReceivedError sets it, it is never cleared, so a later
     * onPageFinished leaves the fallback title visible instead of hiding it.
     */
    private boolean loadFailed;

    ProtocolWebViewClient(ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!loadFailed) {
            activity.titleView.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        loadFailed = true;
        activity.webView.setVisibility(View.GONE);
        activity.titleView.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
