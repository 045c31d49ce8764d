package im.friend.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * Errors from the friend-list add land here and are dropped, so they never fail the add action.
 */
final class AddFriendCommonFailureIgnorer implements FailListener {
    private AddFriendAction owner;

    AddFriendCommonFailureIgnorer(AddFriendAction owner) {
    }

    @Override
    public void onCommonFailed(ErrorType errorType, long errorCode, JSONObject extraJson) {
        // unused
    }
}
