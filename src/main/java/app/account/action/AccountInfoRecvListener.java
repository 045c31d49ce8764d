/*
 * Success callback for a login request: when the reply arrives it stores the JSON in its
 * LoginManager's loginResponse and finishes that owner, but only while the owner is still the
 * current instance and not over.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 登录动作的请求成功监听
 */
final class AccountInfoRecvListener implements EndListener
{
    //登录行为
    private LoginManager owner;
    
    //构造函数
    AccountInfoRecvListener(LoginManager owner)
    {
        this.owner = owner;
    }
    
    //登录结束
    @Override
    public final void onRecvEnd(JSONObject jsonObject)
    {
        if (LoginManager.getInstance() == owner)
        {
            // A reply for a LoginManager that has been replaced or has already ended is dropped,
            // so a late answer cannot finish a newer login.
            if (!owner.isOver())
            {
                owner.loginResponse = jsonObject;
                owner.finish();
            }
        }
    }
}
