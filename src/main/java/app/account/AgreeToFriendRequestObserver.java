/*
 * Observer that turns a ChatMessage notification into
 * RelationsManager.relationsEventListener.onReceiveAgreeToFriendRequest, passing the sender id and
 * timestamp. Arguments of any other type call EmoticonText.error() and are dropped.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.message.chat.ChatMessage;

import java.util.Observable;
import java.util.Observer;

final class AgreeToFriendRequestObserver implements Observer {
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
            RelationsManager.relationsEventListener.onReceiveAgreeToFriendRequest(msg.senderId, msg.timestamp);
        }
    }
}
