/*
 * On a registration success notification, ignores the payload and reports success for the
 * "register" action through AccountManager.commonActionSuccess, with the stored listener and
 * action id.
 */
package app.account;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

final class RegisterSuccessObserver implements Observer {
   private final IMMyself.OnActionListener listener;
   private final long actionId;

   RegisterSuccessObserver(IMMyself.OnActionListener listener, long actionId) {
      this.listener = listener;
      this.actionId = actionId;
   }

   @Override
   public final void update(Observable observable, Object data) {
      AccountManager.commonActionSuccess(this.listener, "register", this.actionId);
   }
}
