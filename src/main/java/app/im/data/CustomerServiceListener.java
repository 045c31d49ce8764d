/*
 * Completion callback of the customer service sync: it sets ready and inited, saves, checks
 * overall completion, then posts CustomerServiceInited, with no first-time guard.
 */
package app.im.data;

import app.account.action.ActionDoneEndListener;
import am.imsdk.lib.core.util.EventBus;

final class CustomerServiceListener implements ActionDoneEndListener {
   private SessionManager session;

   CustomerServiceListener(SessionManager manager) {
      this.session = manager;
   }

   @Override
   public final void onActionDoneEnd() {
      this.session.customerServiceReady = true;
      this.session.customerServiceInited = true;
      // Saves through the current singleton, which is a different object from session once that
      // session has been replaced.
      SessionManager.getInstance().saveFile();
      this.session.checkAndSave();
      EventBus.getInstance().post("CustomerServiceInited");
   }
}
