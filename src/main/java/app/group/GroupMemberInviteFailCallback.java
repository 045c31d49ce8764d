/*
 * Failure handler for the TeamGetMembers request of GroupMemberAddTask step 1; only the error type
 * goes to handleCommonError, and step 2 is not started from this path.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 拉取群信息和群成员
 */
final class GroupMemberInviteFailCallback implements FailListener {
    private GroupMemberAddTask owner;

    GroupMemberInviteFailCallback(GroupMemberAddTask groupMemberAddTask) {
        owner = groupMemberAddTask;
    }

    @Override
    public final void onCommonFailed(ErrorType errType, long code,
                                     JSONObject json) {
        owner.handleCommonError(errType);
    }
}
