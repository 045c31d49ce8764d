/*
 * Failure callback for a LoginManager login request. It acts only while its owner is still the
 * current instance and not over. A RecvError fails the login with a message chosen by error code;
 * any other error type asks ImClient to reconnect and leaves the login running.
 */
package app.account.action;

import am.imsdk.net.request.ImClient;
import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 登录接口的failListener
 */
final class LoginFailListener implements FailListener
{
    //登录动作
    private LoginManager owner;
    
    //构造函数
    LoginFailListener(LoginManager owner)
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
                    //被踢走了
                    else if(14 == errorCode)
                    {
                        owner.failWithMessage("Login Conflict");
                    }
                    else
                    {
                        String message = jsonObject != null ? jsonObject.toString() : "Error code:" + errorCode;
                        owner.failWithMessage(message);
                    }
                }
                //网络错误
                else
                {
                    // Nothing is failed here, so the login stays open until a later reply, another
                    // failure or its timeout ends it.
                    ImClient.getInstance().reconnect();
                }
            }
        }
    }
}
