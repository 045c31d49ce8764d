/*
 * Failure handler for the TeamGetMembers request of GroupMemberTask step 1; only the error type is
 * forwarded to handleCommonError, and memberIds is left as it was.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 刷新群成员
 */
final class GroupMemberTaskFailCallback implements FailListener {
    private GroupMemberTask owner;

    GroupMemberTaskFailCallback(GroupMemberTask groupMemberTask) {
        owner = groupMemberTask;
    }

    @Override
    public final void onCommonFailed(ErrorType errType, long code,
                                     JSONObject json) {
        owner.handleCommonError(errType);
    }
}
