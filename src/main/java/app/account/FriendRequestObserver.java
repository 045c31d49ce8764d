/*
 * Observer that forwards a ChatMessage as a friend request to
 * RelationsManager.relationsEventListener, passing the sender id, message body and timestamp.
 * Arguments of any other type call EmoticonText.error() and are ignored.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.message.chat.ChatMessage;

import java.util.Observable;
import java.util.Observer;

final class FriendRequestObserver implements Observer {
    @Override
    public final void update(Observable o, Object arg) {
        // 判断类型
        if (!(arg instanceof ChatMessage)) {
            EmoticonText.error();
            return;
        }

        // 回调监听器
        if (RelationsManager.relationsEventListener != null) {
            ChatMessage msg = (ChatMessage) arg;
            RelationsManager.relationsEventListener.onReceiveFriendRequest(msg.senderId, msg.body, msg.timestamp);
        }
    }
}
