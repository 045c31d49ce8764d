/*
 * Applies the server's answer to a send-fruit request on the UI thread, and does nothing if the
 * activity is finishing. Result code 1 counts the gift locally, shows the activity's tip and
 * reloads user info on a new thread. Code 2 offers to buy score in a dialog. Codes 3 and 4 show
 * limit messages worded for video or read items, with maxGetLimit filled in. Any other code,
 * including 0 from a reply without "result", shows a generic failure toast.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.app.AlertDialog;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;

class SendFruitResultTask3 implements Runnable {
    
    /**
     * Link back to the request task, through which the presenter and activity are reached.
     */
    final SendFruitTask3 task;
    
    private final int resultCode;
    private final ListItemBean item;
    
    /**
     * The limit value from the server reply, used only in the texts for codes 3 and 4. It is 0
     * when the reply omits it.
     */
    private final int maxGetLimit;
    
    SendFruitResultTask3(SendFruitTask3 task,
                        int resultCode,
                        ListItemBean item,
                        int maxGetLimit) {
        this.task = task;
        this.resultCode = resultCode;
        this.item = item;
        this.maxGetLimit = maxGetLimit;
    }

	public void run() {
		if (task.presenter.isActivityAlive()) {
			if (resultCode == 1) {

				// On success the item's fruit count is incremented and the header's fruit
				// count text is refreshed.
				item.incrementFruitCount();
				task.presenter.fruitCountText.setText(String.valueOf(item
						.getFruitCount()));

				task.presenter.activity.showTip();

				// Reloads the stored user's info off the UI thread through UserRefreshTask.
				new Thread(new UserRefreshTask(this)).start();
			} else if (resultCode == 2) {
				AlertDialog.Builder builder = DialogFactory
						.newAlertBuilder(task.presenter.activity);
				builder.setTitle(R.string.insufficient_score);
				builder.setMessage(R.string.buy_score_query);

				// Confirming opens BuyScoreActivity through BuyScoreClickListener3. The dismiss
				// button has no listener and just closes the dialog.
				builder.setPositiveButton(R.string.doit,
						new BuyScoreClickListener3(this)).setNegativeButton(
								R.string.dismiss, null).create().show();

			} else if (resultCode == 3) {
				// An item that is neither a video nor a read item gets no message for codes 3 and
				// 4.
				if (item.isVideo()) {
					Toast.makeText(
							task.presenter.activity,
							task.presenter.activity
									.getString(R.string.forward_times_max_video,
											String.valueOf(maxGetLimit)),
							Toast.LENGTH_SHORT).show();
				} else if (item.isReads()) {
					Toast.makeText(
							task.presenter.activity,
							task.presenter.activity
									.getString(R.string.forward_times_max_music,
											String.valueOf(maxGetLimit)),
							Toast.LENGTH_SHORT).show();
				}
			} else if (resultCode == 4) {
				if (item.isVideo()) {
					Toast.makeText(
							task.presenter.activity,
							task.presenter.activity
									.getString(
											R.string.forward_times_insufficient_video,
											String.valueOf(maxGetLimit)),
							Toast.LENGTH_SHORT).show();
				} else if (item.isReads()) {
					Toast.makeText(
							task.presenter.activity,
							task.presenter.activity
									.getString(
											R.string.forward_times_insufficient_music,
											String.valueOf(maxGetLimit)),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(task.presenter.activity, R.string.action_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
