/*
 * Intercepts links on the contact page that contain the tochat app marker and opens a chat instead
 * of navigating; every other URL gets the default WebViewClient handling.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatUtils;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

import java.util.Map;

class ContactWebViewClient extends WebViewClient {
    final ContactUsActivity activity;

    ContactWebViewClient(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("appdata=xiaochangshi://tochat")) {
            view.goBack();
            // Chat opens only when requireLogin returns false and the URL carries an account
            // parameter; returning true below consumes the link in every case.
            if (!LoginGuard.requireLogin(activity)) {
                Map parts = AppUtils.parseUrlParams(url);
                String account = (String) parts.get("account");
                if (account != null) {
                    ChatUtils.openChat(activity, account, 0);
                }
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
