package app.nearby;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 
 * 获取附近名片cid请求成功的回调监听
 * <p>
 */
final class CidEndListener implements EndListener
{
    private NearbyUsers action;
    
    /**
     * 构造方法
     * @param action 所属的 {@link NearbyUsers}
     */
    CidEndListener(NearbyUsers action)
    {
        this.action = action;
    }

    /* (non-Javadoc)
     * @see am.imsdk.net.request.BaseRequest.EndListener#onRecvEnd(org.json.JSONObject)
     */
    @Override
    public void onRecvEnd(JSONObject data)
    {
        if (!action.isOver())
        {
            // Re-enters step 2 after each reply, so names still missing are requested again until
            // none remain or retries run out.
            action.setStep(2);
        }
    }
}
