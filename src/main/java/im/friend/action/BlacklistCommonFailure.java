/*
 * Receives common request errors from the blacklist add in the last step of FriendBlacklistAction
 * and hands only the error type to handleCommonError; the code and extra JSON are dropped.
 */
package im.friend.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class BlacklistCommonFailure implements FailListener {
    private FriendBlacklistAction owner;

    BlacklistCommonFailure(FriendBlacklistAction owner) {
        this.owner = owner;
    }

    @Override
    public void onCommonFailed(ErrorType errorType, long errorCode, JSONObject extraJson) {
        owner.handleCommonError(errorType);
    }
}
