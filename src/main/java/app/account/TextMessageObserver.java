/*
 * Passes Normal-type TeamMessage events to GroupManager.groupMessageListener.onReceiveText with
 * the group id, sender, body and send time. With no listener set it returns silently. Events that
 * are not TeamMessages, or that fail the type, sender, team id, group id or send time checks, go
 * to EmoticonText.error.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.im.data.Validator;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageType;

import java.util.Observable;
import java.util.Observer;

final class TextMessageObserver implements Observer {
    @Override
    public final void update(Observable observable, Object event) {
        if(!(event instanceof TeamMessage)) {
            EmoticonText.error();
        } else if(GroupManager.groupMessageListener == null) {
        } else {
            TeamMessage message = (TeamMessage) event;

            if(message.type != TeamMessageType.Normal) {
                EmoticonText.error();
            } else if(!Validator.isValidCustomUserId(message.senderId)) {
                EmoticonText.error();
            } else if(message.teamId == 0L) {
                EmoticonText.error();
            } else {
                // For example, team id 4096 becomes group id "1000" before group-id validation.
                String groupId = Long.toHexString(message.teamId);

                if(!Validator.isValidGroupId(groupId)) {
                    EmoticonText.error();
                } else if(message.sendTime == 0L) {
                    EmoticonText.error();
                } else {
                    GroupManager.groupMessageListener.onReceiveText(groupId, message.senderId, message.body, message.sendTime);
                }
            }
        }
    }
}
