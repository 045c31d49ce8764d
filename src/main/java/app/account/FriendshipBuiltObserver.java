/*
 * Handles a chat message by adding its peer to the FriendsList and reporting the peer and
 * timestamp to RelationsManager's relations listener, then tells the friends and general data
 * listeners, each only if set, that data changed. A non-ChatMessage object is reported through
 * EmoticonText.error() and nothing else happens.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.message.chat.ChatMessage;
import app.relation.FriendsList;

import java.util.Observable;
import java.util.Observer;

final class FriendshipBuiltObserver
implements Observer {
    FriendshipBuiltObserver() {
    }

    @Override
    public final void update(Observable observable, Object object) {
        if (!(object instanceof ChatMessage)) {
            EmoticonText.error();
        } else {
            if (RelationsManager.relationsEventListener != null) {
                ChatMessage chatMessage = (ChatMessage)object;
                // The peer is added to the friends list only when a relations listener is set.
                FriendsList.getInstance().addUser(chatMessage.peerName);
                RelationsManager.relationsEventListener.onBuildFriendshipWithUser(chatMessage.peerName, chatMessage.timestamp);
            }
            // The data listeners are told even when no relations listener exists.
            if (RelationsManager.friendsDataListener != null) {
                RelationsManager.friendsDataListener.onDataChanged();
            }
            if (RelationsManager.dataChangedListener != null) {
                RelationsManager.dataChangedListener.onDataChanged();
            }
        }
    }
}
