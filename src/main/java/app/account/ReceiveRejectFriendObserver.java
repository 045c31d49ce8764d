/*
 * Passes a ChatMessage's sender id, body and timestamp to RelationsManager's relations listener as
 * a rejected friend request; other objects are reported via EmoticonText.error(), and nothing is
 * sent while no listener is set.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.message.chat.ChatMessage;

import java.util.Observable;
import java.util.Observer;

final class ReceiveRejectFriendObserver
implements Observer {
    ReceiveRejectFriendObserver() {
    }

    @Override
    public final void update(Observable observable, Object object) {
        if (!(object instanceof ChatMessage)) {
            EmoticonText.error();
        } else if (RelationsManager.relationsEventListener != null) {
            ChatMessage chatMessage = (ChatMessage)object;
            RelationsManager.relationsEventListener.onReceiveRejectToFriendRequest(chatMessage.senderId, chatMessage.body, chatMessage.timestamp);
        }
    }
}
