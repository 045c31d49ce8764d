/*
 * Forwards an account action failure to AccountManager.commonActionFailure, along with the
 * listener, action name and action id captured at construction; the notification payload is the
 * error text.
 */
package app.account;

import app.emoticon.EmoticonText;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

final class ActionFailureObserver implements Observer {
   private final IMMyself.OnActionListener listener;
   private final String action;
   private final long actionId;

   ActionFailureObserver(IMMyself.OnActionListener listener, String action, long actionId) {
      this.listener = listener;
      this.action = action;
      this.actionId = actionId;
   }

   @Override
   public final void update(Observable observable, Object data) {
      // A null payload becomes an empty error message; any other payload that is not a string is
      // only reported through EmoticonText.error().
      if(data == null) {
         data = "";
      }

      if(!(data instanceof String)) {
         EmoticonText.error();
      } else {
         String error = (String)data;
         AccountManager.commonActionFailure(this.listener, this.action, this.actionId, error);
      }
   }
}
