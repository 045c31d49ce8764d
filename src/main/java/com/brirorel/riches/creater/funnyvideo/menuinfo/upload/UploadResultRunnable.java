/*
 * Shows the upload outcome on the UI thread. Nothing happens unless the activity reports it is
 * ready. The progress dialog is then dismissed, and the result dialog and toast appear only while
 * the confirm button is on screen.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.app.AlertDialog;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class UploadResultRunnable implements Runnable {
	final PicTextUploadRunnable task;

	private final int code;

	UploadResultRunnable(PicTextUploadRunnable task, int code) {
		this.task = task;
		this.code = code;
	}

	@Override
	public void run() {
		if (task.activity.isReady()) {

			ProgressDialogHelper.dismissProgress();

			if (task.activity.confirmButton.isShown()) {
				// Codes 1 and 2 both count as success. Any other value, including the 0 left by a
				// failed parse, takes the failure branch.
				if (code == 1 || code == 2) {
					AlertDialog.Builder builder = DialogFactory
							.newAlertBuilder(task.activity);
					builder.setTitle(2131361916);
					builder.setMessage(2131362108);
					builder.setPositiveButton(2131361915,
							new UploadOkListener(this));
					// Cancelling the success dialog, for example with back, goes to
					// UploadCancelListener instead of the positive-button listener.
					builder.setOnCancelListener(new UploadCancelListener(this));
					builder.create().show();
					Toast.makeText(task.activity, 2131362107,
							Toast.LENGTH_LONG).show();
				} else {
					AlertDialog.Builder builder = DialogFactory
							.newAlertBuilder(task.activity);
					builder.setTitle(2131361916);
					builder.setMessage(2131362109);
					// The failure dialog's positive button is wired to UploadDialogListener, while
					// its negative button, having no listener, only closes the dialog.
					builder.setPositiveButton(2131362019,
							new UploadDialogListener(this));
					builder.setNegativeButton(2131361793, null);
					builder.create().show();
					Toast.makeText(task.activity, 2131362109,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

}
