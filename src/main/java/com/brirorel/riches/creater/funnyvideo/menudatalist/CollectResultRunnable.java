/*
 * Runs on the UI thread after a collect request finishes. It closes the progress dialog and turns
 * the server's integer result into feedback for the user. A result of 1 raises the item's collect
 * count, shows the new count in the presenter's count text and starts a user-info refresh; 0 and 2
 * only show different toasts.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.menuinfo.UserInfoService;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class CollectResultRunnable implements Runnable {

    CollectResultRunnable(final CollectRunnable collectRunnable,
            final int result,
            final ListItemBean item) {
        this.owner = collectRunnable;
        this.result = result;
        this.item = item;
    }

    // ~ Fields ================================================================

    final CollectRunnable owner;

    /**
     * Result code parsed by CollectRunnable. It stays 0 when the request or the JSON parsing
     * failed, so failures get the same toast as a plain 0 reply.
     */
    private final int result;

    private final ListItemBean item;

    // ~ Methods ===============================================================

    @Override
	public void run() {
        // The dialog is dismissed before the switch, so it closes for every code, including codes
        // that no case matches.
        ProgressDialogHelper.dismissProgress();
        switch (result) {
            case 0:
                Toast.makeText(owner.owner.activity,
                        2131362375,
                        Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // The count is bumped locally rather than read back from the server. For example,
                // 5 becomes 6 and "6" is written to the count text.
                item.incrementCollectCount();
                owner.owner.storeCountText.setText(String.valueOf(item.getCollectCount()));
                // Passing null means nothing in this class receives the refreshed user info.
                UserInfoService
                        .getUserInfoAsync(owner.owner.activity,
                                UserPrefs
                                        .getUserName(owner.owner.activity),
                                null);
                Toast.makeText(owner.owner.activity, 2131362374,
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(owner.owner.activity, 2131362376,
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }// run

}// class CollectResultRunnable
