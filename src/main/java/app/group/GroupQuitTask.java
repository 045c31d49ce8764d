/*
 * Leaves a group in two steps: step 1 removes the user given by getStartUid from the team with
 * TeamRemoveMember, and only after its success callback calls nextStep does step 2 send an
 * IMSDKGroupQuit team message to the group. A failure of either request goes to handleCommonError
 * through the matching fail callback.
 */
package app.group;

import app.account.action.BaseAction;
import app.im.cmd.message.SendTeamMsgCmd;
import im.team.TeamRemoveMember;
import app.im.data.Validator;
import app.message.team.TeamMessageType;
import am.common.lib.storage.cache.Digest;

/**
 * 退出群聊
 */
public final class GroupQuitTask extends BaseAction {
    /**
     * Parsed in validate; it must pass Validator.isValidGroupId, and a Digest.toLong result of 0
     * is rejected.
     */
    private String groupIdText = "";
    private long groupId;

    public GroupQuitTask() {
        maxStep = 2;
    }

    @Override
    public final void onInit() {
    }

    @Override
    public final void validate() {
        if (!Validator.isValidGroupId(groupIdText)) {
            failInternal();
        } else {
            groupId = Digest.toLong(groupIdText);
            if (groupId == 0L) failInternal();
        }
    }

    @Override
    public final void runStep(int step) {
        switch (step) {
            case 1: {
                TeamRemoveMember removeMember = new TeamRemoveMember();
                removeMember.failureListener = new GroupQuitFailCallback(this);
                removeMember.recvListener = new GroupQuitEndCallback(this);
                removeMember.teamId = groupId;
                removeMember.uid = getStartUid();
                removeMember.send();
            }
            break;

            case 2: {
                // Sent after the removal so the message reports a quit the server has already
                // applied.
                SendTeamMsgCmd teamMsg = new SendTeamMsgCmd();
                teamMsg.failureListener = new GroupQuitDeleteFailCallback(this);
                teamMsg.recvListener = new GroupQuitDeleteEndCallback(this);
                teamMsg.msgType = TeamMessageType.IMSDKGroupQuit;
                teamMsg.toTeamId = groupId;
                teamMsg.send();
            }
            break;

            default:
        }
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onFailed(String msg) {
    }
}
