/*
 * Reports a failed registration. The payload is the error text, and null counts as an empty error.
 * A string goes to AccountManager.commonActionFailure under "register" with the stored listener
 * and id; any other payload type only triggers EmoticonText.error().
 */
package app.account;

import app.emoticon.EmoticonText;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

final class RegisterFailureObserver implements Observer {
   private final IMMyself.OnActionListener listener;
   private final long actionId;

   RegisterFailureObserver(IMMyself.OnActionListener listener, long actionId) {
      this.listener = listener;
      this.actionId = actionId;
   }

   @Override
   public final void update(Observable observable, Object data) {
      if(data == null) {
         data = "";
      }

      if(!(data instanceof String)) {
         EmoticonText.error();
      } else {
         String error = (String)data;
         AccountManager.commonActionFailure(this.listener, "register", this.actionId, error);
      }
   }
}
