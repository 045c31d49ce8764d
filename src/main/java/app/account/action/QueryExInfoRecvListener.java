package app.account.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import am.imsdk.lib.core.util.EventBus;

import org.json.JSONObject;

/**
 * 查询用户额外信息的回调
 */
final class QueryExInfoRecvListener implements EndListener
{
    //对应的action
    private QueryExInfoAction owner;

    //构造函数
    QueryExInfoRecvListener(QueryExInfoAction owner)
    {
        this.owner = owner;
    }
    
    //处理服务器返回
    @Override
    public void onRecvEnd(JSONObject jsonObject)
    {
        // Any reply finishes the action; the body is read by the request itself.
        owner.finish();
        EventBus.getInstance().post("CustomUserInfoUpdated", owner.name);
    }
}
