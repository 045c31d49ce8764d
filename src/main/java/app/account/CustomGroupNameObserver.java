/*
 * Relays a team message of type IMSDKGroupInfoUpdate to GroupManager's group events listener as a
 * group-name change. Malformed input is reported through EmoticonText.error() and dropped: a
 * non-TeamMessage object, another type, an invalid sender, a zero team id, an invalid group id or
 * a zero timestamp.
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

final class CustomGroupNameObserver
implements Observer {
    CustomGroupNameObserver() {
    }

    @Override
    public final void update(Observable observable, Object object) {
        if (!(object instanceof TeamMessage)) {
            EmoticonText.error();
        } else if (GroupManager.groupEventsListener != null) {
            TeamMessage teamMessage = (TeamMessage)object;
            if (teamMessage.type != TeamMessageType.IMSDKGroupInfoUpdate) {
                EmoticonText.error();
            } else if (!Validator.isValidCustomUserId(teamMessage.senderId)) {
                EmoticonText.error();
            } else if (teamMessage.teamId == 0L) {
                EmoticonText.error();
            } else {
                // The team id is rendered as lowercase hex without leading zeros (255 gives "ff")
                // and used as the group id.
                String groupId = Long.toHexString(teamMessage.teamId);
                if (!Validator.isValidGroupId(groupId)) {
                    EmoticonText.error();
                } else if (teamMessage.timestamp == 0L) {
                    EmoticonText.error();
                } else {
                    // The name sent comes from IMSDKGroup's stored group info for that id, not
                    // from the message.
                    IMGroupInfo groupInfo = IMSDKGroup.getGroupInfo(groupId);
                    GroupManager.groupEventsListener.onGroupNameUpdated(groupId, groupInfo.getGroupName(), teamMessage.timestamp);
                }
            }
        }
    }
}
