/*
 * Handles the reply to SyncDataAction step 2: it reads the csidverlist array and adds to
 * owner.csIds each id whose local CustomerServiceMgr entry is missing or has a different version.
 * It then finishes the sync when nothing was queued, or advances to step 3 to fetch the queued
 * ids.
 */
package app.account.action;

import app.emoticon.EmoticonText;
import app.customerservice.CustomerServiceInfo;
import app.customerservice.CustomerServiceMgr;
import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CsIdVersionRecvListener implements EndListener
{
    //所属owner
    private SyncDataAction owner;
    
    //构造函数
    CsIdVersionRecvListener(SyncDataAction owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onRecvEnd(JSONObject jsonObject) throws JSONException
    {
        //没有更新内容
        if (!jsonObject.has("csidverlist"))
        {
            owner.finish();
        }
        else
        {
            JSONArray list = jsonObject.getJSONArray("csidverlist");
            // A reply without the array has already finished the sync; a JSONException from a
            // malformed item propagates out of onRecvEnd.
            for (int i = 0; i < list.length(); ++i)
            {
                JSONObject item = list.getJSONObject(i);
                long uid = item.getLong("csid");
                long version = item.getLong("v");
                //服务器id为0
                if (uid == 0)
                {
                	EmoticonText.error();
                    // On an id of 0 it returns at once; ids already queued stay in csIds, and this
                    // callback neither finishes nor advances the action.
                    return;
                }
                
                //比较本地版本和服务器版本
                CustomerServiceInfo info = CustomerServiceMgr.getInstance().getInfoByUid(uid);
                //本地没有或版本不同，才把id放入更新队列中
                if (info == null || info.getVersion() != version)
                {
                    // Example: a local version of 3 and a server v of 4 queue the id, while equal
                    // versions skip it.
                    owner.csIds.add(uid);
                }
            }
            
            //如果没有更新
            if (owner.csIds.size() == 0)
            {
                owner.finish();
            }
            //有更新
            else
            {
                owner.nextStep();
            }
        }
    }
}
