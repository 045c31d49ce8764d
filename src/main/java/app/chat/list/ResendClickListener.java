/*
 * Resends a failed message. It drops the message's local id from the conversation's messageIds,
 * saves the history, removes the message's saved file and refreshes the list, then sends again by
 * type. Text goes through IMMyself.sendText with a SendFailureListener. A photo gets a new local
 * id and is added back as pending, with history and recent-contact events posted, before a
 * FileTextTransfer uploads it. Audio messages are only removed.
 */
package app.chat.list;

import app.emoticon.EmoticonText;
import app.im.history.ChatMessageHistory;
import app.im.history.HistoryManager;
import app.im.history.RecentContacts;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;
import app.filetext.FileTextTransfer;
import am.imsdk.lib.core.util.EventBus;

import android.view.View;

import imsdk.data.IMMyself;

final class ResendClickListener implements View.OnClickListener {
	ChatAdapter adapter;
	private final ChatMessage message;

    ResendClickListener(ChatAdapter adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override public final void onClick(View v) {
        ChatMessageHistory hi = HistoryManager.getInstance().getChatHistory(adapter.conversationId);

        final long localId = message.localId;
        // With a zero local id nothing is removed, but the save and resend below still run.
        if (localId != 0L) {
        	// Scans from the end, skips keys starting with R_ or S_, and removes only the first
        	// key equal to the id as text, e.g. local id 42 matches key "42".
        	for (int i = hi.messageIds.size() - 1; i >= 0; --i) {
        		String o = ((String) (hi.messageIds.get(i)));

                if (!(o instanceof String)) {
                    EmoticonText.error();
                    break;
                }

                String msgKey = (String) o;
                if (msgKey.startsWith("R_")) {
                    continue;
                }
                if (msgKey.startsWith("S_")) {
                    continue;
                }

                String localIdString = "" + localId;
                if (msgKey.equals(localIdString)) {
                	hi.messageIds.remove(i);
                    break;
                }
        	}
        } else {
        	EmoticonText.error();
        }
        hi.saveFile();

        /* remove the file saved for the message */
        message.removeFile();

		adapter.notifyDataSetChanged();

		if (message.type == ChatMessageType.Normal) {
			IMMyself.sendText(message.body, message.peerName, 10, new SendFailureListener(this));
		} else if (message.type == ChatMessageType.Photo) {
			// The new local id is the current time in whole seconds, saved with the message before
			// it is added as pending.
			final long localIdLong = System.currentTimeMillis() / 1000L;
			message.localId = localIdLong;
			message.saveFile();	
			{                        
				hi.addPending(message.localId);
				hi.saveFile();

				EventBus.getInstance().post(hi.getNotificationKey());

				RecentContacts.getInstance().promoteUser(message.peerName);
				RecentContacts.getInstance().saveFile();
				EventBus.getInstance().post(RecentContacts.getInstance().getChangeEventName());
			}
			FileTextTransfer transf = new FileTextTransfer();
			transf.doneEndListener = new ActionDoneHandler(this, hi, message);
            transf.progressListener = new NoOpProgressListener(this);
            transf.messageListener = new NoOpStringListener(this);
			transf.message = message;
			transf.startTime = localIdLong;
			transf.start();

		} else if (message.type == ChatMessageType.Audio) {

		}
    }
}
