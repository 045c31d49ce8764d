/*
 * On a dialog click, fetches the avatar for the stored name through the activity's avatar manager,
 * first creating and keeping that manager if it does not exist yet.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.DialogInterface;

class InfoShowNameListener implements DialogInterface.OnClickListener {
    final InfoShowActivity activity;
    private final String name;

    InfoShowNameListener(InfoShowActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.imagePicker == null) {
            activity.imagePicker = new UserAvatarManager(activity);
        }
        activity.imagePicker.fetchAvatar(name);
    }
}
