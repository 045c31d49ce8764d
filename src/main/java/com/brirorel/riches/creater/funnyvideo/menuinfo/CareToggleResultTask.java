/*
 * Runs on the UI thread after a follow or unfollow request finishes, and turns its outcome into a
 * toast and, on success, into new user state and views. It reaches the screen through the
 * CareToggleTask that posted it, so the two share the task's activity and its userInfo.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class CareToggleResultTask implements Runnable {
    final CareToggleTask task;
    private final boolean success;
    private final boolean removing;

    /**
     * The share argument is stored as success. The removing flag tells which way the request went,
     * so the follow-state change below knows whether to clear or to set.
     */
    CareToggleResultTask(CareToggleTask task, boolean share, boolean removing) {
        this.task = task;
        this.success = share;
        this.removing = removing;
    }

    @Override
    public void run() {
        // Always dismisses the progress dialog, then does nothing more if the back button is gone.
        ProgressDialogHelper.dismissProgress();
        if (this.task.activity.backButton != null) {

            if (this.success) {
                Toast.makeText(this.task.activity, R.string.toggle_care, Toast.LENGTH_SHORT).show();

                // Adding sets the lowest bit (0→1, 2→3) and removing clears it (3→2, 1→0). Any
                // other state value is left as it is, but the fan count still moves by one.
                int state = this.task.activity.userInfo.getFollowState();

                if (this.removing) {
                    this.task.activity.userInfo.decreaseFansCount();

                    if (state == 3) {
                        this.task.activity.userInfo.setFollowState(2);
                    } else if (state == 1) {
                        this.task.activity.userInfo.setFollowState(0);
                    }
                } else {
                    this.task.activity.userInfo.increaseFansCount();

                    if (state == 0) {
                        this.task.activity.userInfo.setFollowState(1);
                    } else if (state == 2) {
                        this.task.activity.userInfo.setFollowState(3);
                    }
                }

                // Counts are rebound after the fan count changes so the new number shows. The
                // button label then depends only on isPrivileged, not on the new follow state.
                this.task.activity.bindCounts();
                this.task.activity.followButton.setText(
                        this.task.activity.isPrivileged(this.task.activity.userInfo) ?
                                R.string.follow : R.string.remove_care);
            } else {
                Toast.makeText(this.task.activity, R.string.toggle_care_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
