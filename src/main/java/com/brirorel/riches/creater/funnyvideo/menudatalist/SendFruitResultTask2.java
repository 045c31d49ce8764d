/*
 * Runs on the UI thread with the result of a send-fruit request and reacts to each code. Code 1
 * bumps the item's fruit count, notifies the host screen and refreshes user info. Code 2 offers to
 * buy score. Codes 3 and 4 show limit messages with maxGetLimit. Anything else shows a generic
 * failure toast.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.app.AlertDialog;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoDisplayActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.MyUploadedActivity;
import com.brirorel.riches.creater.funnyvideo.menumore.HistoryActivity;
import com.brirorel.riches.creater.funnyvideo.menumore.StoreActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;

class SendFruitResultTask2 implements Runnable {
    final SendFruitTask2 task;
    private final int resultCode;
    private final ListItemBean item;
    /**
     * A limit sent by the server, shown only in the code 3 and code 4 messages, and 0 when the
     * reply lacks it.
     */
    private final int maxGetLimit;

    SendFruitResultTask2(SendFruitTask2 task, int resultCode, ListItemBean item, int maxGetLimit) {
        this.task = task;
        this.resultCode = resultCode;
        this.item = item;
        this.maxGetLimit = maxGetLimit;
    }

    public void run() {
        // Nothing is shown once the holder reports its activity as not alive, because every branch
        // below uses that activity for views, dialogs or toasts.
        if (!this.task.owner.isActivityAlive()) {
            return;
        }
        if (this.resultCode == 1) {
            this.item.incrementFruitCount();
            this.task.owner.fruitsView.setText(String.valueOf(this.item.getFruitCount()));

            // Only the first matching host type is notified. Other activity types get just the
            // count update and the info refresh.
            if (this.task.owner.activity instanceof MainActivity) {
                ((MainActivity)this.task.owner.activity).onFruitSent();
            }
            else if (this.task.owner.activity instanceof InfoDisplayActivity) {
                ((InfoDisplayActivity)this.task.owner.activity).showLoading();
            }
            else if (this.task.owner.activity instanceof StoreActivity) {
                ((StoreActivity)this.task.owner.activity).showHint();
            }
            else if (this.task.owner.activity instanceof HistoryActivity) {
                ((HistoryActivity)this.task.owner.activity).showHint();
            }
            else if (this.task.owner.activity instanceof MyUploadedActivity) {
                ((MyUploadedActivity)this.task.owner.activity).showHint();
            }

            // RefreshInfoTask makes the blocking getUserInfo call, so it runs on its own thread
            // rather than on the UI thread.
            new Thread(new RefreshInfoTask(this)).start();

        } else if (this.resultCode == 2) {
            AlertDialog.Builder newAlertBuilder = DialogFactory.newAlertBuilder(this.task.owner
                    .activity);
            newAlertBuilder.setTitle(R.string.hint);
            newAlertBuilder.setMessage(R.string.err_not_enough_score);
            // The buy button opens BuyScoreActivity through BuyScoreClickListener2. Cancel has a
            // null listener and only closes the dialog.
            newAlertBuilder.setPositiveButton(R.string.buy, new BuyScoreClickListener2(this)).setNegativeButton(R.string.cancel, null).create().show();
        } else if (this.resultCode == 3) {
            if (this.item.isVideo()) {
                // The limit is formatted into the message as text; for example, maxGetLimit 5 is
                // inserted as "5".
                Toast.makeText(this.task.owner.activity, this.task.owner.activity.getString(R.string.item_get_limit_video, new Object[] { String.valueOf(this.maxGetLimit) }), Toast.LENGTH_SHORT).show();
            } else if (this.item.isReads()) {
                Toast.makeText(this.task.owner.activity, this.task.owner.activity.getString(R.string.item_get_limit_photo, new Object[] { String.valueOf(this.maxGetLimit) }), Toast.LENGTH_SHORT).show();
            }
        } else if (this.resultCode == 4) {
            // Same pattern as code 3 with the daily-count messages; for example, a limit of 10 is
            // shown as "10".
            if (this.item.isVideo()) {
                Toast.makeText(this.task.owner.activity, this.task.owner.activity.getString(R.string.item_day_count_limit_video, new Object[] { String.valueOf(this.maxGetLimit) }), Toast.LENGTH_SHORT).show();
            } else if (this.item.isReads()) {
                Toast.makeText(this.task.owner.activity, this.task.owner.activity.getString(R.string.item_day_count_limit_photo, new Object[] { String.valueOf(this.maxGetLimit) }), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Also covers code 0, which SendFruitTask2 sends when "result" is missing from the
            // reply.
            Toast.makeText(this.task.owner.activity, R.string.operate_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
