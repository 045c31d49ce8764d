/*
 * Parses the reply to the NearbyUsers query. For each userlocations entry it saves the uid's xpos
 * and ypos into that user's UserInfo and appends the uid to the action's userIds, putting the
 * current user at the front. It then calls nextStep, so the action goes on to fetch names.
 */
package app.nearby;

import am.imsdk.net.request.RequestEvents.EndListener;

import app.im.data.SessionManager;
import app.user.UserInfo;
import app.user.UserInfoManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 获取附近用户资料请求成功的回调监听
 * <p>
 */
final class UsersEndListener implements EndListener
{
    private NearbyUsers action;
    
    /**
     * 构造方法
     * @param action 所属的 {@link NearbyUsers}
     */
    UsersEndListener(NearbyUsers action)
    {
        this.action = action;
    }

    /* (non-Javadoc)
     * @see am.imsdk.net.request.BaseRequest.EndListener#onRecvEnd(org.json.JSONObject)
     */
    @Override
    public void onRecvEnd(JSONObject data) throws JSONException
    {
        JSONArray list = data.getJSONArray("userlocations");
        for (int i = 0; i < list.length(); i++)
        {
            JSONObject item = (JSONObject)list.get(i);
            
            // A zero uid fails the action as a server error and ends the loop; the uids read
            // before it stay in the list.
            long uid = item.getLong("uid");
            if (uid == 0)
            {
                action.failServer();
                break;
            }
            
            UserInfo info = UserInfoManager.getInstance().getUserInfo(uid);
            info.longitude = item.getDouble("xpos");
            info.latitude = item.getDouble("ypos");
            info.saveFile();
            
            // Index 0 keeps the current user first in the uids that onFinished appends to
            // AroundUsersManager.
            if (uid == SessionManager.getInstance().getUid())
            {
                action.userIds.add(0, Long.valueOf(uid));
            }
            else
            {
                action.userIds.add(Long.valueOf(uid));
            }
        }
        
        action.nextStep();
    }

}
