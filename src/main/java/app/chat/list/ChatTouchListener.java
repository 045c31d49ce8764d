/*
 * Touch listener for message text that calls the callback's resetInputState on each press-down and
 * returns false, leaving the event to the view's other handlers.
 */
package app.chat.list;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {
	private BaseChatAdapter adapter;

    ChatTouchListener(BaseChatAdapter adapter) {
		this.adapter = adapter;
	}

    public final boolean onTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && adapter.callback != null) {
            adapter.callback.resetInputState(v);
        }

        return false;
    }
}
