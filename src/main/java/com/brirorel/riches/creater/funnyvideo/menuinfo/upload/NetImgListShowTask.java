/*
 * Shows the URL list built by NetImgListTask on the UI thread. It dismisses the progress dialog,
 * then either fills the grid adapter or shows a toast saying that no image was found.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

import java.util.ArrayList;

class NetImgListShowTask implements Runnable {

	final NetImgListTask task;
	private final ArrayList<String> items;
	
	NetImgListShowTask(NetImgListTask task, ArrayList<String> items) {
		this.task = task;
		this.items = items;
	}
	
	@Override
	public void run() {
		ProgressDialogHelper.dismissProgress();
		if (items.size() == 0) {
			Toast.makeText(task.activity, R.string.error_no_net_img, Toast.LENGTH_SHORT).show();
		} else {
			task.activity.adapter.setItems(items);
			// Scrolls back to the first cell so a new result set starts at the top.
			task.activity.gridView.setSelection(0);
		}
	}

}
