/*
 * When the info-fetch task ends, hands the newly loaded nickname for the custom user ID to the
 * result listener. It then posts MainPhotoUpdated with that ID, so registered photo listeners are
 * notified too.
 */
package app.account;

import am.imsdk.lib.core.util.EventBus;
import app.user.UserInfo;
import app.user.UserInfoManager;

import imsdk.data.IMMyself;
import app.account.action.ActionDoneEndListener;

final class NicknameResultDone implements ActionDoneEndListener {
   private final IMMyself.OnActionResultListener listener;
   private final String uid;

   NicknameResultDone(IMMyself.OnActionResultListener listener, String uid) {
      this.listener = listener;
      this.uid = uid;
   }

   @Override
   public final void onActionDoneEnd() {
      if(this.listener != null) {
         UserInfo userInfo = UserInfoManager.getInstance().getUserInfoByName(this.uid);
         this.listener.onSuccess(userInfo.getNickName());
      }

      EventBus.getInstance().post("MainPhotoUpdated", this.uid);
   }
}
