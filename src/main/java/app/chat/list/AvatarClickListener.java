/*
 * Passes an avatar click, with the message's sender id, to the adapter's head-photo listener.
 */
package app.chat.list;

import app.message.chat.ChatMessage;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
	private ChatAdapter adapter;
	private final ChatMessage message;

    AvatarClickListener(ChatAdapter adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	public final void onClick(View v) {
        // The listener is read at click time, so a null listener makes the click do nothing.
        if (adapter.headPhotoClickListener != null) {
            adapter.headPhotoClickListener.onClick(v, message.senderId);
        }
    }
}
