/*
 * UI-thread handler for the send-fruit reply, queued by SendFruitTask with the server's result
 * code and maxGetLimit. It does nothing once the activity is missing or finishing; otherwise 1
 * bumps and shows the fruit count, shows the activity's tip and refreshes user info, 2 offers to
 * buy score, 3 and 4 report a limit, and anything else shows a failure toast.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.app.AlertDialog;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;

class SendFruitResultTask implements Runnable {

	final SendFruitTask task;
	private final int result;
	private final ListItemBean item;
	private final int maxLimit;

	SendFruitResultTask(SendFruitTask task, int result, ListItemBean item, int maxLimit) {
		this.task = task;
		this.result = result;
		this.item = item;
		this.maxLimit = maxLimit;
	}

	@Override
	public void run() {
		// The reply can arrive after the user has left, so toasts and the dialog are skipped
		// unless the activity is still live.
		if (task.header.isActive()) {
			if (result == 1) {
				item.incrementFruitCount();
				task.header.fruitCountView.setText(String.valueOf(item.getFruitCount()));
				task.header.activity.showTip();
				new Thread(new RefreshUserInfoTask(this)).start();
			} else if (result == 2) {
				AlertDialog.Builder builder = DialogFactory.newAlertBuilder(task.header.activity);
				builder.setTitle(R.string.msg_no_score);
				builder.setMessage(R.string.msg_buy_score);
				builder.setPositiveButton(R.string.to_buy_score, new BuyScoreClickListener(this)).setNegativeButton(
						R.string.cancel, null).create().show();
			} else if (result == 3) {
				// maxLimit fills the format argument, e.g. maxGetLimit 5 is passed as "5"; an item
				// that is neither video nor reads gets no toast for this code.
				if (item.isVideo()) {
					Toast.makeText(task.header.activity, task.header.activity.getString(R.string.tip_send_fruit_max,
							String.valueOf(maxLimit)), Toast.LENGTH_SHORT).show();
				} else if (item.isReads()) {
					Toast.makeText(task.header.activity, task.header.activity.getString(R.string.tip_send_fruit_max1,
							String.valueOf(maxLimit)), Toast.LENGTH_SHORT).show();
				}
			} else if (result == 4) {
				if (item.isVideo()) {
					Toast.makeText(task.header.activity, task.header.activity.getString(R.string.tip_send_fruit_max2,
							String.valueOf(maxLimit)), Toast.LENGTH_SHORT).show();
				} else if (item.isReads()) {
					Toast.makeText(task.header.activity, task.header.activity.getString(R.string.tip_send_fruit_max3,
							String.valueOf(maxLimit)), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(task.header.activity, R.string.send_fruit_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
