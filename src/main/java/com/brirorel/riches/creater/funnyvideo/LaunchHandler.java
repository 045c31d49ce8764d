/*
 * Handles message 0 sent to an IndexActivity by sending the user on: to LoginFirstActivity when no
 * user name is stored, otherwise to MainActivity with three extras carried over. Either way it
 * applies the shared transition and finishes the index activity.
 */
package com.brirorel.riches.creater.funnyvideo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginFirstActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class LaunchHandler extends Handler {
    final IndexActivity activity;

    LaunchHandler(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Only a null stored name leads to the login screen; any non-null value, even an
                // empty one, takes the MainActivity branch.
                if (UserPrefs.getUserName(this.activity) == null) {
                    this.activity.startActivity(new Intent(this.activity, LoginFirstActivity.class));
                    AppUtils.overrideTransition(this.activity);
                } else {
                    IndexActivity.logLogin(UserPrefs.getUserName(this.activity));
                    Intent intent = new Intent(this.activity, MainActivity.class);
                    // Copies TO, fromUname and fromNick from the launching intent; an extra that
                    // is absent there is passed on as null.
                    intent.putExtra("TO", this.activity.getIntent().getStringExtra("TO"));
                    intent.putExtra("fromUname", this.activity.getIntent().getStringExtra("fromUname"));
                    intent.putExtra("fromNick", this.activity.getIntent().getStringExtra("fromNick"));
                    this.activity.startActivity(intent);
                    AppUtils.overrideTransition(this.activity);
                }
                // Finishing here removes the index screen, so Back from the next screen does not
                // return to it.
                this.activity.finish();
            default:
        }
    }
}
