/*
 * Runs on the UI thread once the add-collect request has finished. It closes the progress dialog
 * and turns the server's result code into feedback on the item's view holder. AddCollectTask
 * builds it with the parsed code, which stays 0 when the response could not be read, and posts it
 * through runOnUiThread.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.UserInfoService;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

class AddCollectResultTask implements Runnable {
    final AddCollectTask task;
    private final int resultCode;
    private final ListItemBean item;

    AddCollectResultTask(AddCollectTask task, int resultCode, ListItemBean item) {
        this.task = task;
        this.resultCode = resultCode;
        this.item = item;
    }

    public void run() {
        // The dialog is closed before the switch, so the busy state ends for every code, including
        // unknown ones.
        ProgressDialogHelper.dismissProgress();
        switch (this.resultCode) {
            case 0:
                // Code 0 covers both a refusal from the server and a response that failed to parse
                // in AddCollectTask.
                Toast.makeText(this.task.owner.activity, 2131362375, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                // On success the local collect count and collectsView are bumped, and user info
                // is reloaded in the background.
                this.item.incrementCollectCount();
                // The count shown comes from the item after the increment. For example, 7 becomes
                // 7+1 and the view shows "8".
                this.task.owner.collectsView.setText(String.valueOf(this.item.getCollectCount()));
                UserInfoService.getUserInfoAsync(this.task.owner.activity, UserPrefs.getUserName(this.task.owner.activity), null);
                Toast.makeText(this.task.owner.activity, 2131362374, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(this.task.owner.activity, R.string.op_repeat_collect_error, Toast.LENGTH_SHORT).show();
                return;
            // Any other code shows nothing; only the dismissed dialog marks the end of the
            // request.
            default:
                return;
        }
    }
}
