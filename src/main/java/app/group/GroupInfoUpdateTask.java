/*
 * Changes a group's name and/or notice, then tells the group about it. Step 1 compares the
 * requested values with the cached TeamInfo and, if anything differs, sends a TeamSetInfo request
 * whose success callback calls nextStep. Step 2 sends an IMSDKGroupInfoUpdate team message whose
 * reply again calls nextStep. The id text is parsed once in validate and kept in groupId for both
 * steps.
 */
package app.group;

import app.account.action.BaseAction;
import app.im.cmd.message.SendTeamMsgCmd;
import im.team.TeamSetInfo;
import app.im.data.Validator;
import app.message.team.TeamMessageType;
import app.team2.TeamInfo;
import app.team2.TeamManager;
import am.common.lib.storage.cache.Digest;

/**
 * 群信息更新，包括名称和群告示
 */
public final class GroupInfoUpdateTask extends BaseAction {
    public String groupIdText;
    /**
     * A null name or notice means that field is not part of the change; validate requires at least
     * one of the two to be non-null.
     */
    public String groupName;
    public String groupNotice;
    private long groupId;

    public GroupInfoUpdateTask() {
        maxStep = 2;
    }

    @Override
    public final void onInit() {
    }

    @Override
    public final void validate() {
        if (!Validator.isValidGroupId(groupIdText)) {
            failWithMessage(Validator.getLastError());
        } else if (groupName == null && groupNotice == null) {
            failInternal();
        } else {
            // The text has already passed Validator.isValidGroupId here; a parsed value of 0 is
            // still rejected.
            groupId = Digest.toLong(groupIdText);
            if (groupId == 0L) failInternal();
        }
    }

    @Override
    public final void runStep(int step) {
        switch (step) {
            case 1: {
                TeamInfo team = TeamManager.getInstance().getTeamInfo(groupId);
                boolean hasChanged = false;

                // A field counts as changed only when it is non-null and differs from the cached
                // value. Example: name "A" against a cached name "A" with a null notice leaves
                // hasChanged false, and the task fails with "nothing to commit" without any
                // request.
                if (groupName != null && !groupName.equals(team.teamName)) {
                    hasChanged = true;
                }

                if (groupNotice != null && !groupNotice.equals(team.extraInfo)) {
                    hasChanged = true;
                }

                if (!hasChanged) {
                    failWithMessage("nothing to commit");
                    return;
                }

                TeamSetInfo setInfo = new TeamSetInfo();
                setInfo.teamId = groupId;
                // Both fields are sent as given, null included, even when only one of them differs
                // from the cache.
                setInfo.teamName = groupName;
                setInfo.exInfo = groupNotice;
                setInfo.failureListener = new GroupInfoUpdateFailCallback(this);
                setInfo.recvListener = new GroupInfoUpdateEndCallback(this);
                setInfo.send();
            }
            break;

            case 2: {
                // Runs only after the TeamSetInfo reply arrived, so members are told of a change
                // the server accepted.
                SendTeamMsgCmd teamMsg = new SendTeamMsgCmd();
                teamMsg.msgType = TeamMessageType.IMSDKGroupInfoUpdate;
                teamMsg.toTeamId = groupId;
                teamMsg.failureListener = new GroupInfoCommitFailCallback(this);
                teamMsg.recvListener = new GroupInfoCommitEndCallback(this);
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
