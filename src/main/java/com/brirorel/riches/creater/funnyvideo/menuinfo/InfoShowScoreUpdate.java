/*
 * Reports a profile save on the UI thread: it dismisses progress, toasts success or failure,
 * refreshes user info on success and announces any credited score.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.app.AlertDialog;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class InfoShowScoreUpdate implements Runnable {
    final InfoShowScoreLoader owner;
    private final int result;
    private final int score;

    InfoShowScoreUpdate(InfoShowScoreLoader owner, int result, int score) {
        this.owner = owner;
        this.result = result;
        this.score = score;
    }

    @Override
    public void run() {
        // When the activity is no longer active or its root view is not shown, the whole update is
        // skipped.
        if (owner.activity.isActive() && owner.activity.rootView.isShown()) {
            ProgressDialogHelper.dismissProgress();
            int ids = R.string.save_failed_try_again;
            // For example, result 1 with score 5 shows the success toast, refreshes user info and
            // opens a dialog crediting 5; result 0 with score 0 shows only the failure toast.
            if (result == 1) {
                ids = R.string.save_complete;
            }
            Toast.makeText(owner.activity, ids, Toast.LENGTH_SHORT).show();
            if (result == 1) {
                // The refresh is requested for the saved user name with no callback, so its
                // outcome is not handled here.
                UserInfoService.getUserInfoAsync(owner.activity, UserPrefs.getUserName(owner.activity), null);
            }
            if (score > 0) {
                AlertDialog.Builder builder = DialogFactory.newAlertBuilder(owner.activity);
                builder.setTitle(R.string.congrats_upload_info);
                builder.setMessage(owner.activity.getString(R.string.x_score_credit, String.valueOf(score)));
                builder.setPositiveButton(R.string.mm_title_back, null);
                builder.create().show();
            }
        }
    }
}
