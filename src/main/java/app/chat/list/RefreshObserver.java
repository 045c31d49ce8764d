/*
 * Observer that ChatAdapter registers per row; each notification rebinds the captured view,
 * position and message through bindItem, ignoring the observable and data passed in.
 */
package app.chat.list;

import app.message.chat.ChatMessage;

import android.view.View;

import java.util.Observable;
import java.util.Observer;

final class RefreshObserver implements Observer {
	private ChatAdapter adapter;
	private final int position;
	private final View itemView;
	private final ChatMessage message;

    RefreshObserver(ChatAdapter adapter, int position, View itemView, ChatMessage message) {
		this.adapter = adapter;
		this.position = position;
		this.itemView = itemView;
		this.message = message;
	}

	public final void update(Observable observable, Object data) {
		adapter.bindItem(position, itemView, message);
    }
}
