/*
 * Deletes a group in up to two steps: it first announces the deletion to the members with an
 * IMSDKGroupDeleted team message, then sends a TeamDelete request for the same id. Each request
 * reports back through a pair of callbacks, where success calls nextStep and failure calls
 * handleCommonError, so step 2 only starts after the notice succeeds. When the caller is the only
 * member left, the notice is skipped.
 */
package app.group;

import app.account.action.BaseAction;
import app.im.cmd.message.SendTeamMsgCmd;
import im.team.TeamDelete;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.message.team.TeamMessageType;
import app.team2.TeamManager;
import imsdk.data.IMMyself;
import imsdk.data.group.IMGroupInfo;

/**
 * 删除群聊
 */
public final class GroupDeleteTask extends BaseAction {
    /**
     * Must be set by the caller before the task runs; validate rejects 0 and negative values.
     */
    public long groupId;

    public GroupDeleteTask() {
        maxStep = 2;
    }

    @Override
    public final void validate() {
        if (groupId <= 0L) {
            failInternal();
        } else {
            if (!SessionManager.getInstance().isGroupReady()) {
                failInternal();
            }
        }
    }

    @Override
    public final void runStep(int step) {
        switch (step) {
            case 1: {
                IMGroupInfo info = TeamManager.getInstance().getGroupInfo(groupId);

                // An empty member list is treated as an error rather than as nobody to notify; a
                // single member passes only if it is the current user's own custom id.
                if (info.getMemberList().size() <= 0) {
                    failInternal();
                    return;
                }

                // 群里只剩自己时直接删除
                if (info.getMemberList().size() == 1) {
                    String customId = (String) info.getMemberList().get(0);
                    if (!Validator.isValidCustomUserId(customId)) {
                        failInternal();
                        return;
                    }

                    if (!customId.equals(IMMyself.getCustomUserID())) {
                        failInternal();
                        return;
                    }

                    nextStep();
                    return;
                }

                // Two or more members: the notice goes out first, and GroupDeleteEndCallback
                // advances to step 2 only after it succeeds.
                SendTeamMsgCmd msgCmd = new SendTeamMsgCmd();
                msgCmd.failureListener = new GroupDeleteFailCallback(this);
                msgCmd.recvListener = new GroupDeleteEndCallback(this);
                msgCmd.msgType = TeamMessageType.IMSDKGroupDeleted;
                msgCmd.toTeamId = groupId;
                msgCmd.send();
            }
            break;

            case 2: {
                TeamDelete delete = new TeamDelete();
                // The GroupInfo callbacks serve this delete request despite their names.
                delete.failureListener = new GroupInfoFailCallback(this);
                delete.recvListener = new GroupInfoEndCallback(this);
                delete.teamId = groupId;
                delete.send();
            }
            break;

            default:
        }
    }
}
