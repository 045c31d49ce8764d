/*
 * Applies a password-login result on the UI thread: it closes the progress dialog if one is
 * showing, then toasts and acts on the result code.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class LoginResultUpdate implements Runnable {
    final LoginTask owner;
    private final int result;
    private final String userName;
    private final String password;

    LoginResultUpdate(LoginTask owner, int result, String userName, String password) {
        this.owner = owner;
        this.result = result;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void run() {
        if (ProgressDialogHelper.isProgressShowing()) {
            ProgressDialogHelper.dismissProgress();
        }
        // Result 1 saves the credentials before finishLogin; 3 shows the not-registered message;
        // any other value, including the 0 that LoginTask reports when parsing fails, shows the
        // login-failure message.
        switch (result) {
            case 1:
                Toast.makeText(owner.activity, R.string.msg_login_success, Toast.LENGTH_LONG).show();
                UserPrefs.saveLogin(owner.activity, userName, password);
                owner.activity.finishLogin();
                break;
            case 3:
                Toast.makeText(owner.activity, R.string.msg_no_reg, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(owner.activity, R.string.msg_login_fail, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
