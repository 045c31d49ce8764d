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
  
  /**
   * Any index outside the list, negative included, returns an empty string instead of throwing.
   */
  public static String getUserIdAt(int paramInt)
  {
    ArrayList localArrayList = AroundUsersManager.getInstance().getCustomUserIdList();
    if ((paramInt < 0) || (paramInt >= localArrayList.size())) {
      return "";
    }
    return (String)localArrayList.get(paramInt);
  }
  
  private static ArrayList getUserIds()
  {
    return AroundUsersManager.getInstance().getCustomUserIdList();
  }
  
  /**
   * Ids without a UserInfo are logged and skipped, so the result can be shorter than the id list
   * and its indices may not line up with getUserIdAt.
   */
  private static ArrayList getUserInfos()
  {
    ArrayList localArrayList1 = AroundUsersManager.getInstance().getCustomUserIdList();
    ArrayList localArrayList2 = new ArrayList();
    Iterator localIterator = localArrayList1.iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      UserInfo localUserInfo = UserInfoManager.getInstance().getUserInfoByName(str);
      if (localUserInfo == null) {
        EmoticonText.error();
      } else {
        localArrayList2.add(localUserInfo.getLocation());
      }
    }
    return localArrayList2;
  }
  
  public static void loadMoreAround(IMMyselfAround.OnAroundActionListener paramOnAroundActionListener)
  {
    // At the end of the list, loading more fails at once through the listener and starts no
    // request.
    if (AroundUsersManager.getInstance().state == IMMyselfAround.State.ReachEnd)
    {
      if (paramOnAroundActionListener != null) {
        paramOnAroundActionListener.onFailure("Already Reach The End.");
      }
      return;
    }
    // Reset to Normal before the request starts.
    AroundUsersManager.getInstance().state = IMMyselfAround.State.Normal;
    NearbyUsers localNearbyUsers = new NearbyUsers();
    localNearbyUsers.failedListener = new LoadMoreFailureCallback(paramOnAroundActionListener);
    localNearbyUsers.doneEndListener = new LoadMoreSuccessCallback(paramOnAroundActionListener);
    localNearbyUsers.start();
  }
  
  /**
   * Ignores ReachEnd, so a refresh also works after the end was reached; the location request gets
   * 200 seconds.
   */
  public static void refreshAround(IMMyselfAround.OnAroundActionListener paramOnAroundActionListener)
  {
    AroundUsersManager.getInstance().state = IMMyselfAround.State.Normal;
    NearbyLocation localNearbyLocation = new NearbyLocation();
    localNearbyLocation.failedListener = new RefreshFailureCallback(paramOnAroundActionListener);
    localNearbyLocation.doneEndListener = new RefreshSuccessCallback(paramOnAroundActionListener);
    localNearbyLocation.timeoutSeconds = 200L;
    localNearbyLocation.start();
  }
}
