/*
 * Loads a further page of nearby users from the position stored by the last NearbyLocation run, in
 * two steps. Step 1 sends a NearbyLocationCmd, whose reply UsersEndListener parses into userIds.
 * Step 2 requests the names (cid) of users who still have none, and CidEndListener repeats it.
 * validate marks AroundUsersManager as Paging; onFinished then appends the uids to the manager,
 * and onFailed only restores Normal. Unlike NearbyLocation, the manager's list is not cleared, so
 * the results add to what is already there.
 */
package app.nearby;

import app.account.action.BaseAction;
import app.im.cmd.location.NearbyLocationCmd;
import am.im.net.request.CidRequest;
import app.im.data.AroundUsersManager;
import app.im.data.SessionManager;
import app.user.UserInfo;
import app.user.UserInfoManager;

import imsdk.data.IMMyself;
import imsdk.data.around.IMMyselfAround;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NearbyUsers extends BaseAction
{
    /**
     * 用户ID的数组
     */
    ArrayList userIds = new ArrayList();
    
    /**
     * 已尝试获取cid的次数
     */
    private int retryCount;
    
    private int index;
    
    public NearbyUsers()
    {
        // Two steps: query by the stored position, then fetch the missing names.
        maxStep = 2;
    }
    
    /**
     * 解析用户资料
     * @param response 服务端返回的数据
     */
    private void parseUsers(JSONObject response) throws JSONException
    {
        // Each entry's position goes into that user's UserInfo. The current user is put first, and
        // a zero uid fails the action as a server error and stops the loop.
        JSONArray list = response.getJSONArray("userlocations");
        for (int i = 0; i < list.length(); i++)
        {
            JSONObject item = (JSONObject)list.get(i);
            
            long uid = item.getLong("uid");
            if (uid == 0)
            {
                failServer();
                break;
            }
            
            UserInfo info = UserInfoManager.getInstance().getUserInfo(uid);
            info.longitude = item.getDouble("xpos");
            info.latitude = item.getDouble("ypos");
            info.saveFile();
            
            if (uid == SessionManager.getInstance().getUid())
            {
                userIds.add(0, Long.valueOf(uid));
            }
            else
            {
                userIds.add(Long.valueOf(uid));
            }
        }
    }

    /* (non-Javadoc)
     * @see app.account.action.BaseAction#runStep(int)
     */
    @Override
    public void runStep(int step)
    {
        switch (step)
        {
            case 1:
                // The page is asked from the position of the last update.
                NearbyLocationCmd getUsers = new NearbyLocationCmd();
                // Longitude and latitude are read from AroundUsersManager, where
                // NearbyLocation.onFinished left them.
                getUsers.xPos = AroundUsersManager.getInstance().longitude;
                getUsers.yPos = AroundUsersManager.getInstance().latitude;
                getUsers.sortType = 0;
                getUsers.failureListener = new UsersFailListener(this);
                // UsersEndListener fills userIds and calls nextStep; a failure goes to
                // UsersFailListener.
                getUsers.recvListener = new UsersEndListener(this);
                getUsers.send();
                break;
                
            case 2:
                // Every entry into step 2 counts, including the first. At most three cid requests
                // are sent, and the fourth entry fails the action.
                retryCount++;
                if (retryCount > 3)
                {
                    failInternal();
                }
                else
                {
                    CidRequest request = new CidRequest();
                    request.setKey("cid");
                    request.failureListener = new CidFailListener(this);
                    request.recvListener = new CidEndListener(this);
                    
                    boolean need = false;
                    for (Iterator it = userIds.iterator(); it.hasNext();)
                    {
                        long uid = ((Long)it.next()).longValue();
                        // Every user whose name is still empty is collected into one request, and
                        // if there are none the action finishes straight away. Example: 30 uids
                        // with 2 unnamed send a request for just those 2.
                        if (UserInfoManager.getInstance().getNameByUid(uid).length() == 0)
                        {
                            need = true;
                            request.addUid(uid);
                        }
                    }
                    
                    if (need)
                    {
                        // CidEndListener sets step 2 again when the reply comes, so the name check
                        // runs again on the updated data.
                        request.send();
                    }
                    else
                    {
                        finish();
                    }
                }
                break;
        }
    }

    /* (non-Javadoc)
     * @see app.account.action.BaseAction#onInit()
     */
    @Override
    public void onInit()
    {
        
    }

    /* (non-Javadoc)
     * @see app.account.action.BaseAction#onFailed(java.lang.String)
     */
    @Override
    public void onFailed(String info)
    {
        // Only a Paging state is reset; any other state, such as Updating set by NearbyLocation,
        // is left as it is.
        if (AroundUsersManager.getInstance().state == IMMyselfAround.State.Paging)
        {
            AroundUsersManager.getInstance().state = IMMyselfAround.State.Normal;
        }
    }

    /* (non-Javadoc)
     * @see app.account.action.BaseAction#onFinished()
     */
    @Override
    public void onFinished()
    {
        // The result is merged only while the manager is still Paging, so a state that another
        // action changed in between is not overwritten.
        if (AroundUsersManager.getInstance().state == IMMyselfAround.State.Paging)
        {
            AroundUsersManager.getInstance().addUids(userIds);
            // More than 27 uids in this result mark the list as ReachEnd, and any other count
            // gives Normal. Example: 28 uids give ReachEnd and 27 give Normal. The count includes
            // the current user if the server listed it.
            if (userIds.size() > 27)
            {
                AroundUsersManager.getInstance().state = IMMyselfAround.State.ReachEnd;
            }
            else
            {
                AroundUsersManager.getInstance().state = IMMyselfAround.State.Normal;
            }
            
            AroundUsersManager.getInstance().saveFile();
        }
    }

    /* (non-Javadoc)
     * @see app.account.action.BaseAction#validate()
     */
    @Override
    public void validate()
    {
        // Needs a logged-in session, and fails without one. On success the manager is marked
        // Paging, so that onFinished merges the result.
        if (SessionManager.getInstance().getLoginStatus() != IMMyself.LoginStatus.Logined)
        {
            failInternal();
        }
        else
        {
            AroundUsersManager.getInstance().state = IMMyselfAround.State.Paging;
        }
    }
}
