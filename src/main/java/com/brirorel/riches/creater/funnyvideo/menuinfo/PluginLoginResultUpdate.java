/*
 * Applies a third-party login result on the UI thread, but only while the login screen's back
 * button exists and is still shown.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class PluginLoginResultUpdate implements Runnable {
    final PluginLoginTask owner;
    private final int result;
    private final String openId;
    private final String userName;

    PluginLoginResultUpdate(PluginLoginTask owner, int result, String openId, String userName) {
        this.owner = owner;
        this.result = result;
        this.openId = openId;
        this.userName = userName;
    }

    @Override
    public void run() {
        if (owner.activity.backButton != null && owner.activity.backButton.isShown()) {
            // -1, the value reported when the lookup failed, dismisses progress and shows failure;
            // 1 saves the openId with the bound user name and finishes login; other codes change
            // nothing here.
            if (result == -1) {
                if (ProgressDialogHelper.isProgressShowing()) {
                    ProgressDialogHelper.dismissProgress();
                }
                Toast.makeText(owner.activity, R.string.msg_login_fail, Toast.LENGTH_LONG).show();
            } else if (result == 1) {
                UserPrefs.savePluginLogin(owner.activity, openId, userName);
                Toast.makeText(owner.activity, R.string.msg_login_success, Toast.LENGTH_LONG).show();
                owner.activity.finishLogin();
            }
        }
    }
}
