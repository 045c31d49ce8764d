/*
 * Failure callback for SyncDataAction step 1; any error fails the sync with the reply JSON as the
 * message, or an empty string when the body is null.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

//sync失败
final class SyncStepErrorListener implements FailListener
{
    //所属owner
    private SyncDataAction owner;
    
    //构造函数
    SyncStepErrorListener(SyncDataAction owner)
    {
        this.owner = owner;
    }
    
    //错误报道
    @Override
    public void onCommonFailed(ErrorType errorType, long errorCode, JSONObject jsonObject)
    {
        String message = jsonObject != null ? jsonObject.toString() : "";
        owner.failWithMessage(message);
    }
}
