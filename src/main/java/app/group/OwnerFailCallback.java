/*
 * Failure handler for a GroupMemberTask2 request; only the error type is passed to
 * handleCommonError, while the numeric code and JSON body are dropped.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class OwnerFailCallback implements FailListener {
    private GroupMemberTask2 owner;

    OwnerFailCallback(GroupMemberTask2 groupMemberTask2) {
        owner = groupMemberTask2;
    }

    @Override
    public final void onCommonFailed(ErrorType errType, long code,
                                     JSONObject json) {
        owner.handleCommonError(errType);
    }
}
