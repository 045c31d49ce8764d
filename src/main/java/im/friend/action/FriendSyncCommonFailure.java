/*
 * Routes common errors from the friends fetch in step 1 of RelationListSyncAction to
 * handleCommonError, passing only the error type.
 */
package im.friend.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class FriendSyncCommonFailure implements FailListener {
    private RelationListSyncAction owner;

    FriendSyncCommonFailure(RelationListSyncAction owner) {
        this.owner = owner;
    }

    @Override
    public void onCommonFailed(ErrorType errorType, long errorCode, JSONObject extraJson) {
        owner.handleCommonError(errorType);
    }
}
