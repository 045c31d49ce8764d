/*
 * Success callback for the DebugLogger id check in verifyCid; it ignores the reply and advances
 * the action one step unless the action has already ended.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 校验id请求的recvListener
 */
final class IdleStepRecvListener implements EndListener
{
    //行为
    private BaseAction action;
    
    //构造函数
    IdleStepRecvListener(BaseAction action)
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
