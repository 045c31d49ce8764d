/*
 * Failure callback for the group sync: marks groupDone without setting groupInited, then runs
 * checkAndSave.
 */
package app.im.data;

import app.account.action.ActionFailedListener;

final class GroupFailListener implements ActionFailedListener {
   private SessionManager session;

   GroupFailListener(SessionManager manager) {
      this.session = manager;
   }

   @Override
   public final void onActionFailed(String error) {
      this.session.groupDone = true;
      this.session.checkAndSave();
   }
}
