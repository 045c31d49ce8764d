package app.account;

import app.emoticon.EmoticonText;
import app.im.data.Validator;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;

import java.util.Observable;
import java.util.Observer;

/**
 * Reports being added to a group. Every failed check is logged and the event dropped.
 */
final class GroupNoticeAddedObserver implements Observer {
    @Override
    public final void update(Observable observable, Object event) {
        if(!(event instanceof ChatMessage)) {
            EmoticonText.logFailure();
        } else if(GroupManager.groupEventsListener == null) {
        } else {
            ChatMessage message = (ChatMessage) event;

            if(message.type != ChatMessageType.IMSDKGroupNoticeBeAdded) {
                EmoticonText.logFailure();
            } else if(!Validator.isValidCustomUserId(message.customUserId)) {
                EmoticonText.logFailure();
            } else if(message.groupId.length() == 0) {
                EmoticonText.logFailure();
            } else {
                String groupId = message.groupId;
                if(!Validator.isValidGroupId(groupId)) {
                    EmoticonText.logFailure();
                } else if(message.sequence == 0L) {
                    EmoticonText.logFailure();
                } else {
                    GroupManager.groupEventsListener.onAddedToGroup(groupId, message.sequence);
                }
            }
        }
    }
}
