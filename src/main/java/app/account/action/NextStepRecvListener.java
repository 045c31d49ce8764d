/*
 * Success callback for the name lookup in verifyName; it calls nextStep without an isOver check,
 * and setStep then does nothing once the action is over.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

//解析名字请求的成功回调
final class NextStepRecvListener implements EndListener
{
    //对应的基类动作
    private BaseAction action;

    //构造函数
    NextStepRecvListener(BaseAction action)
    {
        this.action = action;
    }
    
    //进入下一步
    @Override
    public final void onRecvEnd(JSONObject jsonObject)
    {
        action.nextStep();
    }
}
