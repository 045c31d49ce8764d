/*
 * Handles taps inside the avatar picker: closing it, opening the local image picker, or uploading
 * one of the built-in avatars.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.graphics.BitmapFactory;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class InfoShowImageClickListener implements View.OnClickListener {
    final InfoShowActivity activity;
    /**
     * ids and images are parallel: the view id at index i selects the drawable at images[i], so
     * images must follow the same order and be at least as long as ids.
     */
    private final int[] ids;
    private final Integer[] images;

    InfoShowImageClickListener(InfoShowActivity activity, int[] ids, Integer[] images) {
        this.activity = activity;
        this.ids = ids;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        int srcId = v.getId();
        if (srcId == R.id.iv_info_pz_open) {
            activity.dismissAvatarPicker();
        } else if (srcId == R.id.iv_info_pz_local) {
            activity.dismissAvatarPicker();
            // The picker is closed before the gallery is launched with request code 1001.
            AppUtils.pickImage(activity, 1001);
        } else {
            // One of the built-in avatars was picked: upload its image
            for (int i = 0; i < ids.length; i++) {
                if (srcId == ids[i]) {
                    activity.dismissAvatarPicker();
                    int srcResId = images[i];
                    // The avatar manager is created lazily and kept on the activity, so
                    // InfoShowNameListener reuses the same instance.
                    if (activity.imagePicker == null) {
                        activity.imagePicker = new UserAvatarManager(activity);
                    }
                    activity.imagePicker.uploadAvatar(activity, BitmapFactory.decodeResource(activity.getResources(), srcResId));
                    // The loop stops at the first matching id; a view id with no match does
                    // nothing.
                    break;
                }
            }
        }
    }
}
