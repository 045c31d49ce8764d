/*
 * Failure handler for the user-name CidRequest of GroupMemberTask step 2; only the error type is
 * passed to handleCommonError, and the code and JSON body are dropped.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 刷新群成员
 */
final class GroupMemberRetryFailCallback implements FailListener {
    private GroupMemberTask owner;

    GroupMemberRetryFailCallback(GroupMemberTask groupMemberTask) {
        owner = groupMemberTask;
    }

    @Override
    public final void onCommonFailed(ErrorType errType, long code,
                                     JSONObject json) {
        owner.handleCommonError(errType);
    }
}
