/*
 * Adds a user to a group or removes one from it, then announces the change. Step 1 calls
 * resolveByName on customUserId. Step 2 reads the numeric id and sends TeamAddMember or
 * TeamRemoveMember depending on removed, with Owner callbacks reporting the result. Step 3 either
 * drops the group from the session through removeFriend, when the target is the signed-in user, or
 * sends that user a private notice. In both cases it then posts a team message carrying the user's
 * id and name.
 */
package app.group;

import app.account.action.BaseAction;
import app.im.cmd.message.SendTeamMsgCmd;
import app.im.cmd.message.SendUserMsgCmd;
import im.team.TeamAddMember;
import im.team.TeamRemoveMember;
import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.message.chat.ChatMessageType;
import app.message.team.TeamMessageType;
import app.user.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupMemberTask2 extends BaseAction {

    /**
     * Target group; validate fails the task when it is zero.
     */
    public long groupId;
    public String customUserId = "";
    /**
     * Chooses removal over addition in step 2 and picks both notice message types in step 3.
     */
    public boolean removed = false;

    /** 由命令回调置位 **/
    boolean addedNotified = false;
    boolean removedNotified = false;
    /**
     * Numeric id read from customUserId in step 2; the task fails there when it is zero.
     */
    long userId;

    public GroupMemberTask2() {
        maxStep = 3;
    }

    @Override
    public final void onInit() {
    }

    @Override
    public final void validate() {
        if (!Validator.isValidCustomUserId(customUserId)) {
            failInternal();
        } else if (groupId == 0) {
            failInternal();
        }
    }

    @Override
    public final void runStep(int stepNumber) {
        switch (stepNumber) {
            case 1:
                resolveByName(customUserId);
                break;

            case 2:
                userId = UserInfoManager.getInstance().getUidByName(customUserId);

                if (userId == 0) {
                    failInternal();
                } else if (removed) {
                    TeamRemoveMember cmd = new TeamRemoveMember();

                    cmd.failureListener = new OwnerRemoveFailCallback(this);
                    cmd.recvListener = new OwnerRemoveEndCallback(this);

                    cmd.teamId = groupId;
                    cmd.uid = userId;
                    cmd.send();
                } else {
                    final TeamAddMember cmd = new TeamAddMember();

                    cmd.failureListener = new OwnerAddFailCallback(this);
                    cmd.recvListener = new OwnerAddEndCallback(this);

                    cmd.teamId = groupId;
                    cmd.uid = userId;
                    cmd.send();
                }

                break;

            case 3:
                // send msg to user
                if (userId == SessionManager.getInstance().getUid()) {
                    SessionManager.getInstance().removeFriend(groupId);
                } else {
                    final SendUserMsgCmd cmd = new SendUserMsgCmd();

                    cmd.failureListener = new OwnerRequestFailCallback(this);
                    cmd.recvListener = new OwnerRequestEndCallback(this);

                    cmd.toUid = userId;
                    cmd.msgType = removed ? ChatMessageType.IMSDKGroupNoticeBeRemoved : ChatMessageType.IMSDKGroupNoticeBeAdded;
                    // The group id is sent as unpadded lowercase hex under "groupID", where the
                    // notice's receiver reads it. For example, 255 becomes "ff".
                    try {
                        cmd.content = new JSONObject().put("groupID", Long.toHexString(groupId)).toString();
                    } catch (JSONException e) {
                        // A JSON error does not stop the notice; cmd.send still runs afterwards.
                        EmoticonText.error();
                    }
                    cmd.send();
                }

                // send msg to team
                final SendTeamMsgCmd cmd = new SendTeamMsgCmd();

                cmd.failureListener = new OwnerFailCallback(this);
                cmd.recvListener = new OwnerEndCallback(this);

                final JSONObject jo = new JSONObject();
                try {
                    // The uid is looked up again by name here rather than read from userId.
                    jo.put("uid", UserInfoManager.getInstance().getUidByName(customUserId));
                    jo.put("customUserID", customUserId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    EmoticonText.error();
                    // On a JSON error the team message is not sent and the step ends without
                    // further calls.
                    break;
                }
                cmd.toTeamId = groupId;
                cmd.content = jo.toString();
                // Removal posts IMSDKGroupUserRemoved and addition posts IMSDKGroupNewUser to the
                // whole group.
                cmd.msgType = removed ? TeamMessageType.IMSDKGroupUserRemoved : TeamMessageType.IMSDKGroupNewUser;
                cmd.send();

                break;

            default:
                break;
        }
    }

    @Override
    public final void onFailed(final String message) {
    }

    @Override
    public final void onFinished() {
    }
}
