/*
 * Connects the nearby-users feature to the shared AroundUsersManager singleton. Static methods
 * start either a location refresh or a next-page fetch as background tasks and wire their outcome
 * to refresh or load-more callbacks. Other static methods read the state and custom user ID list
 * that the manager holds. Both loaders set the manager state to Normal before starting, and
 * load-more refuses to start once the state is ReachEnd. An instance only passes a task's failure
 * message on to an optional action listener.
 */
package app.account;

import app.nearby.NearbyLocation;
import app.nearby.NearbyUsers;
import app.emoticon.EmoticonText;
import app.im.data.AroundUsersManager;
import app.user.UserInfo;
import app.user.UserInfoManager;

import imsdk.data.IMMyself;
import imsdk.data.around.IMMyselfAround;

import java.util.ArrayList;
import java.util.Iterator;
import app.account.action.ActionFailedListener;

public class AroundActionCallback implements ActionFailedListener {
   private IMMyself.OnActionListener listener;

   AroundActionCallback(IMMyself.OnActionListener listener) {
      this.listener = listener;
   }

   public AroundActionCallback() {
   }

   @Override
   public final void onActionFailed(String error) {
      // With no listener the failure is dropped.
      if(this.listener != null) {
         this.listener.onFailure(error);
      }

   }

   public static IMMyselfAround.State getAroundState() {
      return AroundUsersManager.getInstance().state;
   }

   public static String getAroundUidAt(int index) {
      ArrayList customUserIDs = AroundUsersManager.getInstance().getCustomUserIdList();
      // An out-of-range index returns an empty string instead of throwing; with three IDs, index 3
      // or -1 gives "".
      return index >= 0 && index < customUserIDs.size()?(String)customUserIDs.get(index):"";
   }

   public static void loadAround(IMMyselfAround.OnAroundActionListener listener) {
      AroundUsersManager.getInstance().state = IMMyselfAround.State.Normal;
      NearbyLocation task;
      (task = new NearbyLocation()).failedListener = new RefreshFailureCallback(listener);
      task.doneEndListener = new RefreshSuccessCallback(listener);
      // The location refresh gets a 200-second timeout; the load-more task sets no timeout here.
      task.timeoutSeconds = 200L;
      task.start();
   }

   private static ArrayList getAroundUids() {
      return AroundUsersManager.getInstance().getCustomUserIdList();
   }

   public static void loadMoreAround(IMMyselfAround.OnAroundActionListener listener) {
      // Once the end has been reached, a listener gets the "Already Reach The End." failure and no
      // task starts; with no listener the call does nothing.
      if(AroundUsersManager.getInstance().state == IMMyselfAround.State.ReachEnd) {
         if(listener != null) {
            listener.onFailure("Already Reach The End.");
            return;
         }
      } else {
         AroundUsersManager.getInstance().state = IMMyselfAround.State.Normal;
         NearbyUsers task;
         (task = new NearbyUsers()).failedListener = new LoadMoreFailureCallback(listener);
         task.doneEndListener = new LoadMoreSuccessCallback(listener);
         task.start();
      }

   }

   private static ArrayList getAroundNames() {
      ArrayList customUserIDs = AroundUsersManager.getInstance().getCustomUserIdList();
      ArrayList names = new ArrayList();
      Iterator iterator = customUserIDs.iterator();

      while(iterator.hasNext()) {
         String customUserID = (String)iterator.next();
         UserInfo userInfo;
         // A user with no stored info is skipped, so the result can be shorter than the ID list;
         // each entry collected is the user's location string.
         if((userInfo = UserInfoManager.getInstance().getUserInfoByName(customUserID)) == null) {
            EmoticonText.error();
         } else {
            names.add(userInfo.getLocation());
         }
      }

      return names;
   }
}
