/*
 * Reports group membership changes from TeamMessage events to
 * GroupManager.groupEventsListener.onGroupMemberUpdated, passing the group's current member list.
 * It returns quietly when no listener is set. Any event that fails the checks on class, type,
 * sender, team id, group id or send time goes to EmoticonText.error.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.im.data.Validator;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageType;

import imsdk.data.group.IMGroupInfo;
import imsdk.data.group.IMSDKGroup;

import java.util.Observable;
import java.util.Observer;

final class GroupMemberObserver implements Observer {
    @Override
    public final void update(Observable observable, Object event) {
        if(!(event instanceof TeamMessage)) {
            EmoticonText.error();
        } else if(GroupManager.groupEventsListener == null) {
        } else {
            TeamMessage message = (TeamMessage) event;

            // New-user, user-removed and quit messages all go to the same callback; the listener
            // receives no message type, only the member list, group id and time.
            if((message.type != TeamMessageType.IMSDKGroupNewUser) && (message.type != TeamMessageType.IMSDKGroupUserRemoved) && (message.type != TeamMessageType.IMSDKGroupQuit)) {
                EmoticonText.error();
            } else if(!Validator.isValidCustomUserId(message.senderId)) {
                EmoticonText.error();
            } else if(message.teamId == 0L) {
                EmoticonText.error();
            } else {
                String groupId = Long.toHexString(message.teamId);

                if(!Validator.isValidGroupId(groupId)) {
                    EmoticonText.error();
                } else if(message.sendTime == 0L) {
                    EmoticonText.error();
                } else {
                    // The members come from IMSDKGroup.getGroupInfo when the event is delivered,
                    // not from the message itself.
                    IMGroupInfo groupInfo = IMSDKGroup.getGroupInfo(groupId);
                    GroupManager.groupEventsListener.onGroupMemberUpdated(groupInfo.getMemberList(), groupId, message.sendTime);
                }
            }
        }
    }
}
