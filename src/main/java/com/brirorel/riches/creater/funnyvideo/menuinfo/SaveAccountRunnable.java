/*
 * Records a completed open-id login for the activity of a PluginLoginTask. It saves the open id
 * and user name via UserPrefs, shows a toast, sets the current user on IndexActivity, and finishes
 * login.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class SaveAccountRunnable implements Runnable {

    private final String openId;
    private final String userName;
    final PluginLoginTask owner;

    SaveAccountRunnable( PluginLoginTask owner, String openId, String userName) {
        this.owner = owner;
        this.openId = openId;
        this.userName = userName;
    }

    @Override
    public void run() {
        // All four steps are skipped unless the back button is non-null and shown, so a screen
        // that is no longer visible is left alone.
        if (owner.activity.backButton != null && owner.activity.backButton.isShown()) {
            UserPrefs.savePluginLogin(owner.activity, this.openId, this.userName);
            Toast.makeText(owner.activity, 2131361939, Toast.LENGTH_LONG).show();
            IndexActivity.setCurrentUser(this.userName);
            owner.activity.finishLogin();
        }

    }
}
