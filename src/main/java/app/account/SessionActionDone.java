package app.account;

import app.account.action.ActionDoneEndListener;
import app.im.data.SessionManager;

import imsdk.data.IMMyself;

final class SessionActionDone implements ActionDoneEndListener {
   private final IMMyself.OnActionListener listener;
   private final String uid;

   SessionActionDone(IMMyself.OnActionListener listener, String uid) {
      this.listener = listener;
      this.uid = uid;
   }

   @Override
   public final void onActionDoneEnd() {
      // The new password is stored as the session's custom info, then the caller hears of success.
      SessionManager.getInstance().setCustomInfo(this.uid);
      if(this.listener != null) {
         this.listener.onSuccess();
      }

   }
}
