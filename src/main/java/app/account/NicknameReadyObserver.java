/*
 * On the nickname module's initialized event, calls the stored onInitialized listener, but only
 * while the session is logged in and a listener is set.
 */
package app.account;

import app.im.data.SessionManager;

import java.util.Observable;
import java.util.Observer;

final class NicknameReadyObserver implements Observer {
   @Override
   public final void update(Observable observable, Object data) {
      if(SessionManager.getInstance().isLoggedIn() && NicknameManager.onInitializedListener != null) {
         NicknameManager.onInitializedListener.onInitialized();
      }

   }
}
