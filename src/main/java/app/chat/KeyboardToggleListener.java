/*
 * Switches the owner into text input on touch. If the owner is already in text state, the touch
 * passes through. Otherwise it sets the window to resize for the soft keyboard, forces the
 * keyboard open on the content edit text and records text as the new state.
 */
package app.chat;

import app.emoticon.EmoticonText;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

final class KeyboardToggleListener implements View.OnTouchListener {

	private ChatView owner;

	KeyboardToggleListener(ChatView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Defaults to consuming the touch; only the text-state branch returns false.
		boolean intercept = true;
		// input state 1: soft keyboard
		if (this.owner.mInputState == this.owner.INPUT_STATE_TEXT) {
			intercept = false;
		} else {
			// States 1 and 3 call EmoticonText.error first; any other state goes straight on to
			// showing the keyboard.
			switch (this.owner.mInputState) {
			case 1:
				EmoticonText.error();
				break;

			case 3:
				EmoticonText.error();
				break;
			}

			this.owner.mActivityReference
					.get()
					.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			this.owner.mInputMethodManager.showSoftInput(
					this.owner.mContentEditText,
					InputMethodManager.SHOW_FORCED);

			// Stored last, so a second touch takes the pass-through branch.
			this.owner.mInputState = this.owner.INPUT_STATE_TEXT;
		}

		return intercept;
	}
}
