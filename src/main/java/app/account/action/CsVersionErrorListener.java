/*
 * Failure callback for SyncDataAction step 2; whatever the error type or code, it fails the sync
 * with the reply JSON as the message, or an empty string when the body is null.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class CsVersionErrorListener implements FailListener
{
    //所属owner
    private SyncDataAction owner;
    
    //构造函数
    CsVersionErrorListener(SyncDataAction owner)
    {
        this.owner = owner;
    }
    
    //错误报告
    @Override
    public void onCommonFailed(ErrorType errorType, long errorCode, JSONObject jsonObject)
    {
        String message = jsonObject != null ? jsonObject.toString() : "";
        owner.failWithMessage(message);
    }
}
