/*
 * Runs on the UI thread with the result of a password login. It dismisses any progress dialog,
 * then shows a toast chosen by the result code. Only on code 1 are the credentials saved and
 * LoginFirstActivity.onLoginSuccess called.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class LoginResultRunnable implements Runnable {

    private final int result;
    private final String userName;
    private final String password;
    final LoginRequestRunnable owner;

    LoginResultRunnable( LoginRequestRunnable owner, int result, String userName, String password) {
        this.owner = owner;
        this.result = result;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void run() {
        // The dialog is checked first, so a dialog that was already dismissed is not dismissed
        // again.
        if (ProgressDialogHelper.isProgressShowing()) {
            ProgressDialogHelper.dismissProgress();
        }

        // Code 1 means success, and 3 has its own toast. Every other code, including the 0 set on
        // a parse failure, shows the default toast.
        switch(this.result) {
            case 1:
                Toast.makeText(owner.activity, 2131361939, Toast.LENGTH_LONG).show();
                // The credentials are saved before onLoginSuccess is called.
                UserPrefs.saveLogin(owner.activity, this.userName, this.password);
                owner.activity.onLoginSuccess();
                break;
            case 3:
                Toast.makeText(owner.activity, 2131361937, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(owner.activity, 2131361938, Toast.LENGTH_LONG).show();
        }

    }
}
