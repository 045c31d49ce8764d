/*
 * Adapts the EventBus "heartbeat" event to SessionManager.heartbeat; the session registers it when
 * built, and createInstance removes it on replacement.
 */
package app.im.data;

import java.util.Observable;
import java.util.Observer;

final class HeartbeatObserver implements Observer {
   private SessionManager session;

   HeartbeatObserver(SessionManager manager) {
      this.session = manager;
   }

   @Override
   public final void update(Observable observable, Object data) {
      this.session.heartbeat();
   }
}
