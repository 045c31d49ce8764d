/*
 * Opens the registration screen with the open id as the "openId" extra, on behalf of the activity
 * of a PluginLoginTask.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class OpenRegisterRunnable implements Runnable {

    private final String openId;
    final PluginLoginTask owner;

    OpenRegisterRunnable( PluginLoginTask owner, String openId) {
        this.owner = owner;
        this.openId = openId;
    }

    @Override
    public void run() {
        // The back button must be non-null and shown. This check skips the launch when the screen
        // is no longer visible.
        if (owner.activity.backButton != null && owner.activity.backButton.isShown()) {
            Intent intent = new Intent(owner.activity, RegisteActivity.class);
            intent.putExtra("openId", this.openId);
            owner.activity.startActivity(intent);
            AppUtils.overrideTransition(owner.activity);
        }

    }
}
