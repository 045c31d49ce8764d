/*
 * Copies each Integer notification into the dialog's volumeLevel, which VolumeHandler reads on its
 * next tick; any other payload goes to EmoticonText.error instead.
 */
package app.chat;

import app.emoticon.EmoticonText;

import java.util.Observable;
import java.util.Observer;

final class VolumeObserver implements Observer {
	private VoiceRecordDialog dialog;

	VolumeObserver(VoiceRecordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void update(Observable observable, Object data) {
		if (!(data instanceof Integer)) {
			EmoticonText.error();
		} else {
			Integer volume = (Integer) data;
			this.dialog.volumeLevel = volume.intValue();
		}
	}
}
