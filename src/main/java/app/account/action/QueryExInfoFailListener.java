/*
 * Failure callback for the exinfo query; it forwards only the error type, so RecvError fails the
 * action as internal and any other type as a network error.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class QueryExInfoFailListener implements FailListener
{
    //对应的动作
    private QueryExInfoAction owner;
    
    //构造函数
    QueryExInfoFailListener(QueryExInfoAction owner)
    {
        this.owner = owner;
    }
    
    //错误处理
    @Override
    public void onCommonFailed(ErrorType errorType, long errorCode, JSONObject jsonObject)
    {
        owner.handleCommonError(errorType);
    }
}
