/*
 * Main-thread handler for a VoiceRecordDialog. It holds the dialog weakly, so a pending message
 * does nothing once the dialog is collected. Message 1 maps the dialog's volume level to a
 * drawable, shows it and schedules itself again after 150 ms, repeating until message 3 removes
 * it. Message 2 enters the record area and starts that loop, passing any exception's message to
 * the dialog's error listener. Message 4 dismisses the dialog, and other codes are ignored.
 */
package app.chat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

final class VolumeHandler extends Handler {

	private final WeakReference dialogRef;

	public VolumeHandler(VoiceRecordDialog dialog) {
		this.dialogRef = new WeakReference(dialog);
	}

	@Override
	public final void handleMessage(Message msg) {
		VoiceRecordDialog dialog = (VoiceRecordDialog) this.dialogRef.get();
		if (dialog == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			this.dialogRef.get();
			int level = VoiceRecordDialog.calculateLevel(((VoiceRecordDialog) this.dialogRef
					.get()).volumeLevel);
			int id = ((VoiceRecordDialog) this.dialogRef
					.get()).levelDrawableIds[level - 1];
			Log.i("test", "level : " + level + " id: " + id);
			if (id > 0) {
				((VoiceRecordDialog) this.dialogRef.get()).volumeView
						.setBackground(((VoiceRecordDialog) this.dialogRef.get()).context
								.getResources().getDrawable(id));
			}
			((VoiceRecordDialog) this.dialogRef.get()).handler
					.sendEmptyMessageDelayed(1, 150L);
			break;
		case 2:
			try {
				((VoiceRecordDialog) this.dialogRef.get()).onEnterRecordArea();
				((VoiceRecordDialog) this.dialogRef.get()).handler
						.sendEmptyMessage(1);
			} catch (Exception e) {
				if (((VoiceRecordDialog) this.dialogRef.get()).errorListener != null) {
					((VoiceRecordDialog) this.dialogRef.get()).errorListener.onError(e
							.getMessage());
				}
			}
			break;
		case 3:
			((VoiceRecordDialog) this.dialogRef.get()).handler
					.removeMessages(1);
			break;
		case 4:
			((VoiceRecordDialog) this.dialogRef.get()).dismiss();
			break;
		}
	}
}
