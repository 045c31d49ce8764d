/*
 * Sends common errors from the step 2 name lookup of RelationListSyncAction to handleCommonError,
 * with only the error type.
 */
package im.friend.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class ImportUidsCommonFailure implements FailListener {
    private RelationListSyncAction owner;

    ImportUidsCommonFailure(RelationListSyncAction owner) {
        this.owner = owner;
    }

    @Override
    public void onCommonFailed(ErrorType errorType, long errorCode, JSONObject extraJson) {
        owner.handleCommonError(errorType);
    }
}
