/*
 * Failure handler for the TeamDelete request of GroupDeleteTask step 2, despite the GroupInfo
 * name; only the error type is passed on to handleCommonError, while the code and JSON are
 * dropped.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 删除群聊
 */
final class GroupInfoFailCallback implements FailListener {
    private GroupDeleteTask owner;

    GroupInfoFailCallback(GroupDeleteTask groupDeleteTask) {
        owner = groupDeleteTask;
    }

    @Override
    public final void onCommonFailed(ErrorType errType, long code,
                                     JSONObject json) {
        owner.handleCommonError(errType);
    }
}
