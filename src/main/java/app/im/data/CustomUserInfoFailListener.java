/*
 * Failure callback for the custom user info query: marks that step done without setting
 * customUserInfoInited, then has SessionManager check overall completion.
 */
package app.im.data;

import app.account.action.ActionFailedListener;

final class CustomUserInfoFailListener implements ActionFailedListener {
   private SessionManager session;

   CustomUserInfoFailListener(SessionManager manager) {
      this.session = manager;
   }

   @Override
   public final void onActionFailed(String error) {
      this.session.customUserInfoDone = true;
      this.session.checkAndSave();
   }
}
