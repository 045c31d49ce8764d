/*
 * Failure callback for the CidRequest in verifyCid; it discards the code and body and passes only
 * the error type to handleCommonError.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class ErrorCodeListener implements FailListener
{
    //行为
    private BaseAction action;
    
    //构造函数
    ErrorCodeListener(BaseAction action)
    {
        this.action = action;
    }
    
    //错误处理
    @Override
    public final void onCommonFailed(ErrorType errorType, long errorCode, JSONObject jsonObject)
    {
        action.handleCommonError(errorType);
    }
}
