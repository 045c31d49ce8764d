/*
 * Swaps the owner's send/voice button image to match the chat input: a send icon while the edit
 * text holds any characters, and a voice icon when it is empty. Only onTextChanged does work; the
 * other two callbacks are empty. After each change it checks that the owner is in text or face
 * input state. If not, it passes the state to EmoticonText.printValue and then calls
 * EmoticonText.error.
 */
package app.chat;

import app.emoticon.EmoticonText;
import app.util.ResourceFinder;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Input text watcher.
 * 
 */
final class InputTextWatcher implements TextWatcher {

	private ChatView owner;

	InputTextWatcher(ChatView owner) {
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onTextChanged(CharSequence sequence, int start,
			int before, int count) {
		// Reads the owner's edit text rather than the sequence argument; a length of zero, as
		// after clearing the field, selects the voice icon.
		if (this.owner.mContentEditText.getText().length() > 0) {
			// Drawables are looked up by name through ResourceFinder, using the activity held in
			// the owner's reference, so that activity must still be reachable here.
			this.owner.mSendOrAudioSwitchBtn.setImageDrawable(this.owner
					.getResources().getDrawable(
							ResourceFinder.getResourceId(
									this.owner.mActivityReference.get(),
									"drawable",
									"im_chatting_setmode_send_btn_normal")));
		} else {
			this.owner.mSendOrAudioSwitchBtn.setImageDrawable(this.owner
					.getResources().getDrawable(
							ResourceFinder.getResourceId(
									this.owner.mActivityReference.get(),
									"drawable",
									"im_chatting_setmode_voice_btn_normal")));
		}

		if (this.owner.mInputState != this.owner.INPUT_STATE_TEXT && this.owner.mInputState != this.owner.INPUT_STATE_FACE) {
			EmoticonText.printValue(this.owner.mInputState);
			EmoticonText.error();
		}
	}
}
