/*
 * Finds users near the device in three steps driven by runStep. Step 1 picks a location provider,
 * listens for a fix and schedules LocationTimeoutTask. Step 2 settles on a position and sends a
 * NearbyLocationCmd with it. Step 3 requests the names (cid) of listed users whose name is still
 * empty, and LocationCidEndListener repeats it. The listener classes hold this action and write
 * into its package-visible userIds, lastLocation and locationManager. validate gets
 * locationManager and marks AroundUsersManager as Updating, and onFinished replaces the manager's
 * list with userIds and stores the position.
 */
package app.nearby;

import app.account.action.BaseAction;
import app.im.cmd.location.NearbyLocationCmd;
import am.im.net.request.CidRequest;
import app.im.data.AroundUsersManager;
import app.im.data.SessionManager;
import app.user.UserInfo;
import app.user.UserInfoManager;
import app.emoticon.EmoticonText;
import am.imsdk.util.SdkEnvironment;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

import imsdk.data.IMMyself;
import imsdk.data.around.IMMyselfAround;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 获取附近用户
 * <p>
 */
public final class NearbyLocation extends BaseAction
{
    /**
     * 用户ID的数组
     */
    ArrayList userIds = new ArrayList();
    
    /**
     * 最后获取的经纬度
     */
    Location lastLocation;
    
    /**
     * 位置提供者
     */
    LocationManager locationManager;
    
    /**
     * 已尝试获取cid的次数
     */
    private int retryCount;
    
    public NearbyLocation()
    {
        // Three steps: locate, query the nearby users, then fetch the missing names.
        maxStep = 3;
    }
    
    /**
     * 检查GPS是否打开
     * @param context android context
     * @return 
     *          -true  GPS开启
     *          -false GPS未开启
     */
    private static boolean isGpsEnabled(Context context)
    {
        // This reads the system location setting rather than asking LocationManager, so it reports
        // whether GPS is switched on, not whether a fix exists.
        return Settings.Secure.isLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER);
    }
    
    /**
     * 解析用户资料
     * @param response 服务端返回的数据
     */
    private void parseUsers(JSONObject response) throws JSONException
    {
        // Same parsing as LocationEndListener: a list that is already filled fails the action, and
        // otherwise each entry's position is saved to its UserInfo and its uid appended, with the
        // current user first.
        if (userIds.size() != 0)
        {
            failInternal();
            return;
        }
        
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
            // Step 1: pick a provider and start listening. The criteria ask for fine accuracy and
            // allow cost and high power use; altitude, bearing and speed are not needed.
            case 1:
                Criteria locateCriteria = new Criteria();
                locateCriteria.setAccuracy(Criteria.ACCURACY_FINE);
                locateCriteria.setAltitudeRequired(false);
                locateCriteria.setCostAllowed(true);
                locateCriteria.setPowerRequirement(Criteria.POWER_HIGH);
                locateCriteria.setBearingRequired(false); 
                locateCriteria.setSpeedRequired(false);
                
                // Only enabled providers are considered here; null means none of them matches the
                // criteria.
                String providerString = locationManager.getBestProvider(locateCriteria, true);
                if (providerString == null)
                {
                    List<String> providerList = locationManager.getAllProviders();
                    // Fallback order when no provider matched: GPS if it is switched on in
                    // settings and known to the manager, then the network provider, then the first
                    // provider in the list.
                    if (NearbyLocation.isGpsEnabled(SdkEnvironment.getContext()) && providerList.contains( LocationManager.GPS_PROVIDER))
                    {
                        providerString = LocationManager.GPS_PROVIDER;
                    }
                    else if (providerList.contains(LocationManager.NETWORK_PROVIDER))
                    {
                        providerString = LocationManager.NETWORK_PROVIDER;
                    }
                    else if ((providerList != null) && (providerList.size() > 0))
                    {
                        providerString = (String) providerList.get(0);
                    }

                }
                
                String logMessage = "provider=" + providerString;
                SdkEnvironment.isLogEnabled();
                
                /**
                 *  得到以前保存的最后一个位置的信息作为lastLocation 
                 */
                lastLocation = locationManager.getLastKnownLocation(providerString);

                // The same listener is given to LocationTimeoutTask, which unregisters it if no
                // fix arrives in time.
                LocationListener locateListener = new LocationUpdateListener(this);
                
                // Updates are requested with no minimum distance. The minimum interval is 2000 ms
                // for GPS and other providers and 3000 ms for the network provider.
                if(!providerString.equals(LocationManager.NETWORK_PROVIDER))
                {
                    locationManager.requestLocationUpdates(providerString, 2000, 0, locateListener);
                }
                else
                {//Network
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, locateListener);
                }
                
                // Whichever comes first, the first fix in LocationUpdateListener or this task,
                // moves the action out of step 1; the other then finds a different step and does
                // not advance it again.
                SdkEnvironment.postDelayed(10, new LocationTimeoutTask(this, locateListener));
                break;
           
           // Step 2: lastLocation may already hold a fix from the listener or the stored location
           // read in step 1. Only while it is still null are fallbacks tried, GPS first and then
           // network.
           case 2:
               /**
                * 定位阶段结束，若仍无经纬度则尝试各位置提供者的最后已知位置
                */
               SdkEnvironment.isLogEnabled();
               
               if (lastLocation == null)
               {
                   lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
               }
               if (lastLocation == null)
               {
                   lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
               }
               if (lastLocation == null)
               {
                   lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
               }
               if (lastLocation == null)
               {
                   lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
               }
               // As a last resort the enabled providers are walked in order, and the first one
               // with a stored fix is used.
               if (lastLocation == null)
               {
                   // 取第一个有最后已知位置的提供者
                   Iterator providerIterator = locationManager.getProviders(true).iterator();
                   while (providerIterator.hasNext())
                   {
                       String providerName = (String)providerIterator.next();
                       Location currentLocation = locationManager.getLastKnownLocation(providerName);
                       if (currentLocation != null)
                       {
                           if (lastLocation != null)
                           {
                               if (currentLocation.getAccuracy() < lastLocation.getAccuracy())
                               {
                                   lastLocation = currentLocation;
                                   break;
                               }
                           }
                           else
                           {
                               lastLocation = currentLocation;
                               break;
                           }
                       }
                   }
               }
                   
               // With no position from any source, the action fails with a message and no query is
               // sent.
               if (lastLocation == null)
               {
                   failWithMessage("无法获取经纬度信息");
                   break;
               }
               
               NearbyLocationCmd getUsers = new NearbyLocationCmd();
               // Longitude goes into xPos and latitude into yPos, the same way the reply's xpos
               // and ypos are read back into UserInfo.
               getUsers.xPos = (lastLocation.getLongitude());
               getUsers.yPos = (lastLocation.getLatitude());
               getUsers.sortType = 0;
               getUsers.failureListener = new LocationFailListener(this);
               getUsers.recvListener = new LocationEndListener(this);
               // LocationEndListener fills userIds from the reply and calls nextStep; a failure
               // goes to handleCommonError.
               getUsers.send();
               break;
                
            case 3:
                // Every entry into step 3 counts, the first included, so at most three cid
                // requests are sent. Example: names are still missing after three replies,
                // retryCount becomes 4 and the action fails.
                retryCount++;
                if (retryCount > 3)
                {
                    failInternal();
                }
                else
                {
                    CidRequest request = new CidRequest();
                    request.setKey("cid");
                    request.failureListener = new LocationCidFailListener(this);
                    request.recvListener = new LocationCidEndListener(this);
                    
                    // need stays false when every listed user already has a name, or when userIds
                    // is empty; the action then finishes without sending a request.
                    boolean need = false;
                    for (Iterator it = userIds.iterator(); it.hasNext();)
                    {
                        long uid = ((Long)it.next()).longValue();
                        
                        // A zero uid is never added to the request: EmoticonText.error is called
                        // and the loop goes on.
                        if (uid == 0)
                        {
                            EmoticonText.error();
                            continue;
                        }
                        
                        // An empty name marks a user whose details are not known locally yet, so
                        // its uid joins this request. Example: with userIds [5, 8, 9] and only 8
                        // named, uids 5 and 9 are sent.
                        if (UserInfoManager.getInstance().getNameByUid(uid).length() == 0)
                        {
                            need = true;
                            request.addUid(uid);
                        }
                    }
                    
                    if (need)
                    {
                        // LocationCidEndListener re-enters step 3 when the reply arrives, so this
                        // check runs again against the updated names.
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
        
    }

    /* (non-Javadoc)
     * @see app.account.action.BaseAction#onFinished()
     */
    @Override
    public void onFinished()
    {
        // The manager's list is cleared first, so this result replaces the earlier nearby users
        // instead of adding to them; the order of userIds, current user first, is kept.
        AroundUsersManager.getInstance().clearAll();
        for (Iterator it = userIds.iterator(); it.hasNext();)
        {
            long uid = ((Long)it.next()).longValue();
            AroundUsersManager.getInstance().addUid(uid);
        }
        
        AroundUsersManager.getInstance().state = IMMyselfAround.State.Normal;
        // The position is kept for NearbyUsers, which asks the next page from it.
        AroundUsersManager.getInstance().longitude = lastLocation.getLongitude();
        AroundUsersManager.getInstance().latitude = lastLocation.getLatitude();
        
        // Saved once, after the list, the state and the position have all been set.
        AroundUsersManager.getInstance().saveFile();
    }

    /* (non-Javadoc)
     * @see app.account.action.BaseAction#validate()
     */
    @Override
    public void validate()
    {
        // Needs a logged-in session and an Android context, because the context supplies the
        // LocationManager that steps 1 and 2 use.
        if (SessionManager.getInstance().getLoginStatus() != IMMyself.LoginStatus.Logined)
        {
            failInternal();
        }
        else if (SdkEnvironment.getContext() == null)
        {
            failInternal();
        }
        else
        {
            locationManager = (LocationManager)SdkEnvironment.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null)
            {
                failInternal();
            }
            else
            {
                // Updating is set only when every check passes; onFinished sets the state back to
                // Normal.
                AroundUsersManager.getInstance().state = IMMyselfAround.State.Updating;
            }
        }
    }
}
