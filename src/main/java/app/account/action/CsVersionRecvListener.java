/*
 * Handles the reply to SyncDataAction step 1: a missing csver, a csver of 0 or one equal to the
 * version saved in AccountSettings finishes the sync with nothing to do. Any other value is stored
 * on the owner, and the sync advances to step 2.
 */
package app.account.action;

import app.im.data.AccountSettings;
import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONException;
import org.json.JSONObject;

//刷新资料
final class CsVersionRecvListener implements EndListener
{
    //所属owner
    private SyncDataAction owner;
    
    //构造函数
    CsVersionRecvListener(SyncDataAction owner)
    {
        this.owner = owner;
    }
    
    //成功
    @Override
    public void onRecvEnd(JSONObject jsonObject) throws JSONException
    {
        //没有更新内容
        if (!jsonObject.has("csver"))
        {
            owner.finish();
        }
        //准备更新
        else
        {
            long serverVersion = jsonObject.getLong("csver");
            //如果更新内容为0，或者版本号相同（没有更新）
            if (serverVersion == 0 || AccountSettings.getInstance().csVersion == serverVersion)
            {
                owner.finish();
            }
            //带着最新版本号继续往下
            else
            {
                // Stored because onFinished saves csVersion only when it is above 0, e.g. saved 7
                // and server 9 leads through steps 2 and 3 to a final save of 9.
                owner.csVersion = serverVersion;
                owner.nextStep();
            }
        }
    }
}
