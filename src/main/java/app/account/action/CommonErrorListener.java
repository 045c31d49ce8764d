/*
 * Failure callback for the DebugLogger id check in verifyCid; it forwards only the error type to
 * handleCommonError, which fails as internal on RecvError and as a network error otherwise.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 校验id请求的failListener
 */
final class CommonErrorListener implements FailListener
{
    //行为
    private BaseAction action;
    
    //构造函数
    CommonErrorListener(BaseAction action)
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
