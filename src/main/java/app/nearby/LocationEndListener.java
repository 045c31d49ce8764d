/*
 * Handles the reply to NearbyLocation's nearby-users query. Each userlocations entry gives a uid
 * and its xpos and ypos, which are written into that user's UserInfo and saved, and the uid is
 * collected into the action's userIds. The current user is put at the front, and the rest keep the
 * server's order. In both branches it then calls nextStep on the action.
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
 * 请求定位成功的回调监听
 * <p>
 */
final class LocationEndListener implements EndListener
{
    private NearbyLocation action;
    
    /**
     * 构造方法
     * @param action 所属的 {@link NearbyLocation}
     */
    LocationEndListener(NearbyLocation action)
    {
        this.action = action;
    }
    
    /* (non-Javadoc)
     * @see am.imsdk.net.request.BaseRequest.EndListener#onRecvEnd(org.json.JSONObject)
     */
    @Override
    public void onRecvEnd(JSONObject data) throws JSONException
    {
        // A non-empty list means userIds was already filled during this run, so the reply is
        // treated as an internal failure and nothing is appended twice.
        if (action.userIds.size() != 0)
        {
            action.failInternal();
        }
        else
        {
            JSONArray list = data.getJSONArray("userlocations");
            for (int i = 0; i < list.length(); i++)
            {
                JSONObject item = (JSONObject)list.get(i);
                
                long uid = item.getLong("uid");
                // A zero uid marks the reply as bad: the action fails as a server error and
                // parsing stops, while the uids read before it stay in the list.
                if (uid == 0)
                {
                    action.failServer();
                    break;
                }
                
                UserInfo info = UserInfoManager.getInstance().getUserInfo(uid);
                info.longitude = item.getDouble("xpos");
                info.latitude = item.getDouble("ypos");
                info.saveFile();
                
                // Index 0 is kept for the current user, so it comes first in the list that
                // onFinished hands to AroundUsersManager.
                if (uid == SessionManager.getInstance().getUid())
                {
                    action.userIds.add(0, Long.valueOf(uid));
                }
                else
                {
                    action.userIds.add(Long.valueOf(uid));
                }
            }
        }
        
        action.nextStep();
    }
}
