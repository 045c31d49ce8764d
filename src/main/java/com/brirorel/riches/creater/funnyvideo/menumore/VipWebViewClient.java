/*
 * Turns app-marker links inside the VIP page into in-app actions and replaces failed pages with a
 * bundled default page. Markers are checked with a case-sensitive contains in a fixed order
 * (toshop, toxiaoguo, tochat, toUpload), so the first match wins. Each handled link steps the
 * WebView back and returns true, and other URLs get the default handling.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatUtils;
import com.brirorel.riches.creater.funnyvideo.menuinfo.myresult.MyResultActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

import java.util.Map;

class VipWebViewClient extends WebViewClient {
    final VipPurchaseController owner;

    VipWebViewClient(VipPurchaseController owner) {
        this.owner = owner;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Any error reported here loads the bundled default page in place of the failed one.
        view.loadUrl("file:///android_asset/html/xy_default.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("appdata=xiaochangshi://toshop")) {
            view.goBack();
            // If no main activity is on the stack, nothing happens beyond the back step and the
            // VIP screen stays open.
            MainActivity main = ActivityStack.getMainActivity();
            if (main != null) {
                main.showMessageTab();
                ActivityStack.finishVipActivity();
            }
            return true;
        }
        if (url.contains("appdata=xiaochangshi://toxiaoguo")) {
            view.goBack();
            // As in the tochat and toUpload branches, the target opens only when requireLogin
            // returns false.
            if (!LoginGuard.requireLogin(owner.activity)) {
                Intent intent = new Intent(owner.activity, MyResultActivity.class);
                owner.activity.startActivity(intent);
                AppUtils.overrideTransition(owner.activity);
            }
            return true;
        }
        if (url.contains("appdata=xiaochangshi://tochat")) {
            view.goBack();
            if (!LoginGuard.requireLogin(owner.activity)) {
                Map parts = AppUtils.parseUrlParams(url);
                // A missing account parameter skips opening the chat without any message.
                String account = (String) parts.get("account");
                if (account != null) {
                    ChatUtils.openChat(owner.activity, account, 0);
                }
            }
            return true;
        }
        if (url.contains("appdata=xiaochangshi://toUpload")) {
            view.goBack();
            if (!LoginGuard.requireLogin(owner.activity)) {
                Intent intent = new Intent(owner.activity, AddXiaoYouInfoActivity.class);
                owner.activity.startActivity(intent);
                AppUtils.overrideTransition(owner.activity);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
