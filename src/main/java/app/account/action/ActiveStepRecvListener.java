/*
 * Success callback for the baseinfo query sent by BaseAction.queryBaseInfo; it ignores the reply
 * body and moves the action one step on unless it has already ended.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 查询用户基本信息的recvListener
 */
final class ActiveStepRecvListener implements EndListener
{
    //行为
    private BaseAction action;
    
    //构造函数
    ActiveStepRecvListener(BaseAction action)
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
