/*
 * Failure handler for the TeamRemoveMember request of GroupQuitTask step 1; only the error type
 * reaches handleCommonError, and since nextStep is not called here no quit message follows.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 退出群聊
 */
final class GroupQuitFailCallback implements FailListener {
    private GroupQuitTask owner;

    GroupQuitFailCallback(GroupQuitTask groupQuitTask) {
        owner = groupQuitTask;
    }

    @Override
    public final void onCommonFailed(ErrorType errType, long code,
                                     JSONObject json) {
        owner.handleCommonError(errType);
    }
}
