/*
 * Reports a direct plugin_login result from ThirdPartyLoginRunnable on LoginFirstActivity's UI
 * thread, while its register link is non-null and shown. Code -1 dismisses any progress dialog and
 * shows an error toast. Code 1 saves the open id and user name, shows a toast, and calls
 * onLoginSuccess.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class ThirdPartyResultRunnable implements Runnable {

    private final int result;
    private final String openId;
    private final String userName;
    final ThirdPartyLoginRunnable owner;

     ThirdPartyResultRunnable( ThirdPartyLoginRunnable owner, int result, String openId, String userName) {
        this.owner = owner;
        this.result = result;
        this.openId = openId;
        this.userName = userName;
    }

    @Override
    public void run() {
        if (owner.activity.registerLink != null && owner.activity.registerLink.isShown()) {
            // Only -1 touches the progress dialog. On 1 the dialog is not dismissed here, and any
            // other code does nothing at all.
            if (this.result == -1) {
                if (ProgressDialogHelper.isProgressShowing()) {
                    ProgressDialogHelper.dismissProgress();
                }

                Toast.makeText(owner.activity, 2131361938, Toast.LENGTH_LONG).show();
            } else if (this.result == 1) {
                // userName here is serverUserName, the name the server returned, which may be null
                // if the reply lacked it.
                UserPrefs.savePluginLogin(owner.activity, this.openId, this.userName);
                Toast.makeText(owner.activity, 2131361939, Toast.LENGTH_LONG).show();
                owner.activity.onLoginSuccess();
            }
        }

    }
}
