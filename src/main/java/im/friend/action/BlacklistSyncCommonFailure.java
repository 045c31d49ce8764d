/*
 * Routes common errors from the blacklist fetch in step 1 of RelationListSyncAction to the
 * action's handleCommonError, passing only the error type.
 */
package im.friend.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class BlacklistSyncCommonFailure implements FailListener {
    private RelationListSyncAction owner;

    BlacklistSyncCommonFailure(RelationListSyncAction owner) {
        this.owner = owner;
    }

    @Override
    public void onCommonFailed(ErrorType errorType, long errorCode, JSONObject extraJson) {
        owner.handleCommonError(errorType);
    }
}
