/*
 * Reports a failed cid request back to the NearbyUsers action that sent it. Only the error type
 * goes on, to handleCommonError; the result code and the response body are dropped here.
 */
package app.nearby;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 
 * 获取附近名片cid请求失败的回调监听
 * <p>
 */
final class CidFailListener implements FailListener
{
    /**
     * The action that created this listener together with its cid request; it is set once, in the
     * constructor.
     */
    private NearbyUsers action;
    
    /**
     * 构造方法
     * @param action 所属的 {@link NearbyUsers}
     */
    CidFailListener(NearbyUsers action)
    {
        this.action = action;
    }

    /* (non-Javadoc)
     * @see am.imsdk.net.request.BaseRequest.FailListener#onCommonFailed(am.imsdk.net.request.BaseRequest.ErrorType, long, org.json.JSONObject)
     */
    @Override
    public void onCommonFailed(ErrorType type, long resultCode, JSONObject data)
    {
        action.handleCommonError(type);
    }
}
