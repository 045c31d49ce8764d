/*
 * Failure callback for the relation list sync: marks relationsDone without setting
 * relationsInited, then runs checkAndSave.
 */
package app.im.data;

import app.account.action.ActionFailedListener;

final class RelationsFailListener implements ActionFailedListener {
   private SessionManager session;

   RelationsFailListener(SessionManager manager) {
      this.session = manager;
   }

   @Override
   public final void onActionFailed(String error) {
      this.session.relationsDone = true;
      this.session.checkAndSave();
   }
}
