/*
 * Runnable that SessionManager posts with a delay to run its next heartbeat.
 */
package app.im.data;

final class HeartbeatTask implements Runnable {
   private SessionManager session;

   HeartbeatTask(SessionManager manager) {
      this.session = manager;
   }

   @Override
   public final void run() {
      this.session.heartbeat();
   }
}
