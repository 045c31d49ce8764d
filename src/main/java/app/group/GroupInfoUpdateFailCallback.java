/*
 * Failure handler for the TeamSetInfo request of GroupInfoUpdateTask step 1; it forwards only the
 * error type to handleCommonError and does not call nextStep, so the step 2 message is not sent
 * from this path.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 群信息更新
 */
final class GroupInfoUpdateFailCallback implements FailListener {
    private GroupInfoUpdateTask owner;

    GroupInfoUpdateFailCallback(GroupInfoUpdateTask groupInfoUpdateTask) {
        owner = groupInfoUpdateTask;
    }

    @Override
    public final void onCommonFailed(ErrorType errType, long code,
                                     JSONObject json) {
        owner.handleCommonError(errType);
    }
}
