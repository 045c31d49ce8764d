/*
 * Delivers 'added to group' notices, which arrive as ChatMessage events of type
 * IMSDKGroupNoticeBeAdded, to GroupManager.groupEventsListener.onAddedToGroup with the group id
 * and send time. With no listener set it returns silently. A wrong class or type, invalid sender,
 * empty or invalid group id, or zero send time goes to EmoticonText.error.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.im.data.Validator;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;

import java.util.Observable;
import java.util.Observer;

final class GroupNoticeAddedObserver implements Observer {
    @Override
    public final void update(Observable observable, Object event) {
        if(!(event instanceof ChatMessage)) {
            EmoticonText.error();
        } else if(GroupManager.groupEventsListener == null) {
        } else {
            ChatMessage message = (ChatMessage) event;

            if(message.type != ChatMessageType.IMSDKGroupNoticeBeAdded) {
                EmoticonText.error();
            } else if(!Validator.isValidCustomUserId(message.senderId)) {
                EmoticonText.error();
            } else if(message.getGroupId().length() == 0) {
                EmoticonText.error();
            } else {
                String groupId = message.getGroupId();
                if(!Validator.isValidGroupId(groupId)) {
                    EmoticonText.error();
                } else if(message.sendTime == 0L) {
                    EmoticonText.error();
                } else {
                    GroupManager.groupEventsListener.onAddedToGroup(groupId, message.sendTime);
                }
            }
        }
    }
}
