/*
 * Failure handler for the IMSDKGroupInfoUpdate team message sent in GroupInfoUpdateTask step 2; it
 * forwards only the error type to handleCommonError and drops the numeric code and JSON body.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 群信息更新
 */
final class GroupInfoCommitFailCallback implements FailListener {
    private GroupInfoUpdateTask owner;

    GroupInfoCommitFailCallback(GroupInfoUpdateTask groupInfoUpdateTask) {
        owner = groupInfoUpdateTask;
    }

    @Override
    public final void onCommonFailed(ErrorType errType, long code,
                                     JSONObject json) {
        owner.handleCommonError(errType);
    }
}
