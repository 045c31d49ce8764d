/*
 * Failure callback for the name lookup in verifyName; only the error type is used, with RecvError
 * failing the action as internal and other types as network errors.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class ServerErrorListener implements FailListener
{
    //对应的基类动作
    private BaseAction action;

    //构造函数
    ServerErrorListener(BaseAction action)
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
