/*
 * Request failure callback that drops the code and body and passes only the error type to
 * BaseAction.handleCommonError, which fails the action as internal on RecvError and as a network
 * error otherwise.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class ActionErrorListener implements FailListener
{
    //对应的动作
    private BaseAction action;
    
    //构造函数
    ActionErrorListener(BaseAction action)
    {
        this.action = action;
    }
    
    //错误处理
    @Override
    public void onCommonFailed(ErrorType errorType, long errorCode, JSONObject jsonObject)
    {
        action.handleCommonError(errorType);
    }
}
