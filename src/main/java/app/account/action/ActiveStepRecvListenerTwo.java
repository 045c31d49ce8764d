/*
 * Success callback for the cid query sent by BaseAction.verifyCid; it ignores the reply and
 * advances the action one step unless the action is already over.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 查询cid请求的recvListener
 */
final class ActiveStepRecvListenerTwo implements EndListener
{
    //行为
    private BaseAction action;
    
    //构造函数
    ActiveStepRecvListenerTwo(BaseAction action)
    {
        this.action = action;
    }
    
    //完成
    @Override
    public final void onRecvEnd(JSONObject jsonObject)
    {
        if (!action.isOver())
        {
            action.nextStep();
        }
    }
}
