/*
 * Failure handler for the IMSDKGroupQuit team message of GroupQuitTask step 2; the removal of step
 * 1 has already succeeded when this runs, and only the error type is forwarded.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 退出群聊
 */
final class GroupQuitDeleteFailCallback implements FailListener {
    private GroupQuitTask owner;

    GroupQuitDeleteFailCallback(GroupQuitTask groupQuitTask) {
        owner = groupQuitTask;
    }

    @Override
    public final void onCommonFailed(ErrorType errType, long code,
                                     JSONObject json) {
        owner.handleCommonError(errType);
    }
}
