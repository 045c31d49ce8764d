/*
 * Failure callback for each batch request of SyncDataAction step 3; any error fails the whole
 * sync, using the reply JSON as the message or an empty message when no body came back.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class BatchErrorListener implements FailListener
{
    //所属owner
    private SyncDataAction owner;
    
    //构造函数
    BatchErrorListener(SyncDataAction owner)
    {
        this.owner = owner;
    }
    
    //错误回调
    @Override
    public void onCommonFailed(ErrorType errorType, long errorCode, JSONObject jsonObject)
    {
        String message = jsonObject != null ? jsonObject.toString() : "";
        owner.failWithMessage(message);
    }
}
