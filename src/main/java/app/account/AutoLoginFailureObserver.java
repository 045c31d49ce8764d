/*
 * Handles an auto-login failure notification whose payload must be a Boolean. The flag goes to the
 * optional auto-login listener, and the action id is then closed out through
 * AccountManager.commonActionFailure under "autologin", with a null action listener.
 */
package app.account;

import app.emoticon.EmoticonText;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

final class AutoLoginFailureObserver implements Observer {
   private final IMMyself.OnAutoLoginListener listener;
   private final long actionId;

   AutoLoginFailureObserver(IMMyself.OnAutoLoginListener listener, long actionId) {
      this.listener = listener;
      this.actionId = actionId;
   }

   @Override
   public final void update(Observable observable, Object data) {
      if(!(data instanceof Boolean)) {
         EmoticonText.error();
      } else {
         boolean failed = ((Boolean)data).booleanValue();
         if(this.listener != null) {
            this.listener.onAutoLoginFailure(failed);
         }

         AccountManager.commonActionFailure(null, "autologin", this.actionId);
      }
   }
}
