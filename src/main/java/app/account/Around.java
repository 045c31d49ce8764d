/*
 * Static front for the nearby-users feature, reading the shared state and user id list held by the
 * AroundUsersManager singleton. Refreshing starts a NearbyLocation action and loading more starts
 * a NearbyUsers action. Both set the state to Normal first and route outcomes through callback
 * adapters, whose success path hands the listener the manager's last page. Once the state is
 * ReachEnd, load-more is refused until something resets it, as refreshAround does.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.im.data.AroundUsersManager;
import app.nearby.NearbyLocation;
import app.nearby.NearbyUsers;
import app.user.UserInfo;
import app.user.UserInfoManager;

import imsdk.data.around.IMMyselfAround;

import java.util.ArrayList;
import java.util.Iterator;

public final class Around
{
  public static IMMyselfAround.State getAroundState()
  {
    return AroundUsersManager.getInstance().state;
  }
  
  public static String getUserIdAt(int index)
  {
    ArrayList ids = AroundUsersManager.getInstance().getCustomUserIdList();
    // Any out-of-range index, including a negative one, yields an empty string instead of
    // throwing.
    if ((index < 0) || (index >= ids.size())) {
      return "";
    }
    return (String)ids.get(index);
  }
  
  private static ArrayList getUserIds()
  {
    return AroundUsersManager.getInstance().getCustomUserIdList();
  }
  
  private static ArrayList getUserInfos()
  {
    ArrayList ids = AroundUsersManager.getInstance().getCustomUserIdList();
    ArrayList locations = new ArrayList();
    Iterator iterator = ids.iterator();
    while (iterator.hasNext())
    {
      String userId = (String)iterator.next();
      UserInfo userInfo = UserInfoManager.getInstance().getUserInfoByName(userId);
      // Ids with no user info are skipped after the error hook, so the result can be shorter than
      // the id list.
      if (userInfo == null) {
        EmoticonText.error();
      } else {
        locations.add(userInfo.getLocation());
      }
    }
    return locations;
  }
  
  public static void loadMoreAround(IMMyselfAround.OnAroundActionListener listener)
  {
    if (AroundUsersManager.getInstance().state == IMMyselfAround.State.ReachEnd)
    {
      if (listener != null) {
        listener.onFailure("Already Reach The End.");
      }
      return;
    }
    AroundUsersManager.getInstance().state = IMMyselfAround.State.Normal;
    NearbyUsers nearbyUsers = new NearbyUsers();
    nearbyUsers.failedListener = new LoadMoreFailureCallback(listener);
    nearbyUsers.doneEndListener = new LoadMoreSuccessCallback(listener);
    nearbyUsers.start();
  }
  
  public static void refreshAround(IMMyselfAround.OnAroundActionListener listener)
  {
    AroundUsersManager.getInstance().state = IMMyselfAround.State.Normal;
    NearbyLocation nearbyLocation = new NearbyLocation();
    nearbyLocation.failedListener = new RefreshFailureCallback(listener);
    nearbyLocation.doneEndListener = new RefreshSuccessCallback(listener);
    // Only the refresh path sets a timeout here; load-more leaves its action's timeout as it is.
    nearbyLocation.timeoutSeconds = 200L;
    nearbyLocation.start();
  }
}
