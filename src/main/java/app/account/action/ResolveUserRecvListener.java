/*
 * Success callback for the DebugLogger request in ResolveUserAction step 2; any reply finishes the
 * action, and finish ignores repeats.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 解析用户请求的成功回调
 */
final class ResolveUserRecvListener implements EndListener
{
    private ResolveUserAction owner;
    
    ResolveUserRecvListener(ResolveUserAction owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onRecvEnd(JSONObject jsonObject)
    {
        owner.finish();
    }
}
