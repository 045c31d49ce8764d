package im.friend.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * Sends errors from the friend-list add to the action's common error handling, failing the add.
 */
final class AddFriendCommonFailureIgnorer implements FailListener {
    private AddFriendAction owner;

    AddFriendCommonFailureIgnorer(AddFriendAction owner) {
        this.owner = owner;
    }

    @Override
    public void onCommonFailed(ErrorType errorType, long errorCode, JSONObject extraJson) {
        owner.handleCommonError(errorType);
    }
}
