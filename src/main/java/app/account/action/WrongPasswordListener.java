/*
 * Login failure callback like LoginFailListener but without the Login Conflict case. For the
 * current, unfinished LoginManager, a RecvError with code 100 fails as Wrong Password, and other
 * codes fail with the reply JSON or an Error code text. Errors that are not RecvError trigger an
 * ImClient reconnect instead.
 */
package app.account.action;

import am.imsdk.net.request.ImClient;
import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 登录接口的failListener
 */
final class WrongPasswordListener implements FailListener
{
    //登录动作
    private LoginManager owner;
    
    //构造函数
    WrongPasswordListener(LoginManager owner)
    {
        this.owner = owner;
    }
    
    //错误处理
    @Override
    public final void onCommonFailed(ErrorType errorType, long errorCode, JSONObject jsonObject)
    {
        if (LoginManager.getInstance() == owner)
        {
            if (!owner.isOver())
            {
                //收到错误
                if (errorType == ErrorType.RecvError)
                {
                    //密钥错误
                    if (100 == errorCode)
                    {
                        owner.failWithMessage("Wrong Password");
                    }
                    else
                    {
                        // Example: code 14 with no body gives the message Error code:14.
                        String message = jsonObject != null ? jsonObject.toString() : "Error code:" + errorCode;
                        owner.failWithMessage(message);
                    }
                }
                //网络错误
                else
                {
                    // The login is not failed here; it stays open until a later reply, another
                    // failure or its timeout ends it.
                    ImClient.getInstance().reconnect();
                }
            }
        }
    }
}
