/*
 * Dispatches clicks on LoginActivity's screen by view id. The actions are finishing the screen,
 * account-and-password login, opening the registration or protocol screen, or starting third-party
 * authorization through ShareSDK for one of three platforms. Each third-party case initialises
 * ShareSDK, looks up the platform by name, passes it to LoginActivity.authorize with a boolean
 * flag, and shows a progress dialog that is still up when onClick returns.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.brirorel.riches.creater.funnyvideo.menumore.ProtocolActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

     LoginClickListener( LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case 2131296603:
                activity.finish();
                break;
            // login is called before the keyboard is hidden, and the password field is the view
            // passed to hideSoftInput.
            case 2131296652:
                activity.login();
                AppUtils.hideSoftInput(activity, activity.passwordEdit);
                break;
            case 2131296772:
                activity.startActivity(new Intent(activity, RegisteActivity.class));
                AppUtils.overrideTransition(activity);
                break;
            case 2131296778:
                // initSDK runs on every tap, right before getPlatform, so the lookup never depends
                // on earlier initialisation.
                ShareSDK.initSDK(activity);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // The flag is true for the Wechat and QQ cases and false for Weibo. What it
                // changes is decided inside LoginActivity.authorize.
                activity.authorize(wechat, true);
                AppUtils.hideSoftInput(activity, activity.passwordEdit);
                ProgressDialogHelper.showProgress(activity, 2131361935, true);
                break;
            case 2131296779:
                ShareSDK.initSDK(activity);
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                activity.authorize(weibo, false);
                AppUtils.hideSoftInput(activity, activity.passwordEdit);
                ProgressDialogHelper.showProgress(activity, 2131361935, true);
                break;
            // Unlike the Wechat and Weibo cases, this branch does not hide the keyboard before
            // showing the progress dialog.
            case 2131296780:
                ShareSDK.initSDK(activity);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                activity.authorize(qq, true);
                ProgressDialogHelper.showProgress(activity, 2131361935, true);
                break;
            case 2131296781:
                activity.startActivity(new Intent(activity, ProtocolActivity.class));
                AppUtils.overrideTransition(activity);
                break;
        }

    }
}
