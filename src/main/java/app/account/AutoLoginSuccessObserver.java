/*
 * On an auto-login success notification, tells the optional auto-login listener, then reports
 * success for the "autologin" action id through AccountManager.commonActionSuccess with a null
 * action listener.
 */
package app.account;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

final class AutoLoginSuccessObserver implements Observer {
   private final IMMyself.OnAutoLoginListener listener;
   private final long actionId;

   AutoLoginSuccessObserver(IMMyself.OnAutoLoginListener listener, long actionId) {
      this.listener = listener;
      this.actionId = actionId;
   }

   @Override
   public final void update(Observable observable, Object data) {
      if(this.listener != null) {
         this.listener.onAutoLoginSuccess();
      }

      AccountManager.commonActionSuccess(null, "autologin", this.actionId);
   }
}
