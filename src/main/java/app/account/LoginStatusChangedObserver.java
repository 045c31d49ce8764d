/*
 * Reacts to login status changes through AccountManager's static listeners. While the session
 * reports Reconnecting, both connection listeners get onDisconnected(false). The status listener
 * then receives the previous status from the payload together with the current one.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

final class LoginStatusChangedObserver implements Observer {
   @Override
   public final void update(Observable observable, Object data) {
      if(SessionManager.getInstance().getLoginStatus() == IMMyself.LoginStatus.Reconnecting) {
         if(AccountManager.sOnConnectionChangedListener != null) {
            AccountManager.sOnConnectionChangedListener.onDisconnected(false);
         }

         if(AccountManager.sListener != null) {
            AccountManager.sListener.onDisconnected(false);
         }
      }

      if(AccountManager.sLoginStatusChangedListener != null) {
         // The payload must be the previous LoginStatus; anything else is only reported, and the
         // status listener is not called.
         if(!(data instanceof IMMyself.LoginStatus)) {
            EmoticonText.error();
         } else {
            IMMyself.LoginStatus previousStatus = (IMMyself.LoginStatus)data;
            AccountManager.sLoginStatusChangedListener.onLoginStatusChanged(previousStatus, AccountManager.getLoginStatus());
         }
      }

   }
}
