/*
 * Handles upload results posted by the avatar tasks. Message 0 reports an avatar upload and
 * message 1 a profile-icon upload, with arg1 set to 1 for success. Each case dismisses a showing
 * progress dialog. On success it deletes the current user's cached image, shows a success toast
 * and triggers a refresh. Otherwise it shows a failure toast.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

class ResultHandler extends Handler {
    final UserAvatarManager outer;

    ResultHandler(UserAvatarManager o) {
        outer = o;
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case 0:
                // Checked first, so nothing is dismissed when no dialog is showing.
                if (ProgressDialogHelper.isProgressShowing()) {
                    ProgressDialogHelper.dismissProgress();
                }

                if (m.arg1 == 1) {
                    // Case 0 builds the cache key with toNullSafeJpgName, while case 1 uses
                    // toJpgFileName, so each case deletes a differently formed key.
                    BitmapCache.deleteCachedImage(UrlBuilder
                            .toNullSafeJpgName(UserPrefs.getUserName(outer.context)));
                    Toast.makeText(outer.context, R.string.user_avatar_change_suc,
                            Toast.LENGTH_LONG).show();
                    // The refresh comes after the cache deletion, as the refreshAvatars call does
                    // in case 1.
                    ViewRefresher.refreshViews();
                } else {
                    Toast.makeText(outer.context, R.string.user_avatar_change_fail,
                            Toast.LENGTH_LONG).show();
                }

                break;

            case 1:
                if (ProgressDialogHelper.isProgressShowing()) {
                    ProgressDialogHelper.dismissProgress();
                }

                if (m.arg1 == 1) {
                    BitmapCache.deleteCachedImage(UrlBuilder.toJpgFileName(UserPrefs
                            .getUserName(outer.context)));
                    Toast.makeText(outer.context, R.string.user_avatar_change_suc,
                            Toast.LENGTH_LONG).show();
                    // Refreshes only when ActivityStack returns an InfoShowActivity; a null result
                    // skips the refresh and leaves just the toast.
                    InfoShowActivity infoShowActivity = ActivityStack.getInfoShowActivity();
                    if (infoShowActivity != null) {
                        infoShowActivity.refreshAvatars();
                    }
                } else {
                    Toast.makeText(outer.context, R.string.user_avatar_change_fail,
                            Toast.LENGTH_LONG).show();
                }

                break;
        }
    }
}
