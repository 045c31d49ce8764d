/*
 * Failure handler for the group-deleted team message of GroupDeleteTask step 1; only the error
 * type reaches the task, while the numeric code and JSON body are dropped.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 删除群聊
 */
final class GroupDeleteFailCallback implements FailListener {
    private GroupDeleteTask owner;

    GroupDeleteFailCallback(GroupDeleteTask groupDeleteTask) {
        owner = groupDeleteTask;
    }

    @Override
    public final void onCommonFailed(ErrorType errType, long code,
                                     JSONObject json) {
        owner.handleCommonError(errType);
    }
}
