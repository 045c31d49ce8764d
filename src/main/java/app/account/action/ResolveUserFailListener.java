/*
 * Failure callback for the DebugLogger request in ResolveUserAction step 2; any error type or code
 * fails the action, using the reply JSON or an empty string when there is no body.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class ResolveUserFailListener implements FailListener
{
    //对应的动作
    private ResolveUserAction owner;
    
    //构造函数
    ResolveUserFailListener(ResolveUserAction owner)
    {
        this.owner = owner;
    }
    
    //错误处理
    @Override
    public void onCommonFailed(ErrorType errorType, long errorCode, JSONObject jsonObject)
    {
        String message = jsonObject != null ? jsonObject.toString() : "";
        owner.failWithMessage(message);
    }
}
