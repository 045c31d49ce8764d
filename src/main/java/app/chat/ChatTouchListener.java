/*
 * Watches touches on a chat view. On a finger-down it asks the owner's mOnChatViewTouchListener to
 * reset the input state for the touched view; up, move and cancel do nothing.
 */
package app.chat;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {

	private ChatView owner;

	ChatTouchListener(ChatView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			this.owner.mOnChatViewTouchListener.resetInputState(view);
			break;
		}
		case MotionEvent.ACTION_UP: {
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			break;
		}
		}
		// Returning false leaves the event to the view's own handling, so this listener only
		// observes.
		return false;
	}
}
