package app.account;

import app.account.action.BaseAction;
import app.im.data.SessionManager;

import imsdk.data.IMMyself;

final class SessionActionDone implements BaseAction.ActionDoneEndListener {
   private final IMMyself.OnActionListener listener;
   private final String uid;

   SessionActionDone(IMMyself.OnActionListener listener, String uid) {
      this.listener = listener;
      this.uid = uid;
   }

   @Override
   public final void onActionDoneEnd() {
      if(this.listener != null) {
         // The caller hears of success before the user ID is stored as the session's custom info.
         this.listener.onSuccess();
         SessionManager.getInstance().setCustomInfo(this.uid);
      }

   }
}
