/*
 * Gates actions behind login: it checks UserPrefs and, when the user is signed out, shows a prompt
 * whose confirm button is handled by LoginDialogListener.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.app.Activity;
import android.app.AlertDialog;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

/**
 * 登录守卫
 */
public class LoginGuard {

    /**
     * 判断用户是否登录，若未登录，则提示用户登录并返回true；若已登录，则不做任何操作，返回false
     */
    public static boolean requireLogin(Activity activity) {
        return requireLogin(activity, null);
    }

    /**
     * 判断用户是否登录，若未登录，则提示用户登录并返回true；若已登录，则不做任何操作，返回false
     */
    public static boolean requireLogin(Activity activity, LoadCallback callback) {
        // The result is decided before the user answers the dialog, so true means the prompt was
        // shown, not that login happened. The callback, which is null from the one-argument
        // overload, goes to LoginDialogListener. Cancel only closes the dialog.
        boolean notLoggedIn = false;

        if (!UserPrefs.isLoggedIn(activity)) {
            notLoggedIn = true;

            AlertDialog.Builder builder = DialogFactory.newAlertBuilder(activity);
            builder
                    .setTitle(R.string.prompt)
                    .setMessage(R.string.require_login)
                    .setPositiveButton(R.string.immediate_login, new LoginDialogListener(activity, callback))
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        }

        return notLoggedIn;
    }
}
