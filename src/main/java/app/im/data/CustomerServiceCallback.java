/*
 * Message callback of the customer service sync: any message, whatever its text, marks customer
 * service ready and runs checkAndSave.
 */
package app.im.data;

import app.account.action.ActionMessageListener;

final class CustomerServiceCallback implements ActionMessageListener {
   private SessionManager session;

   CustomerServiceCallback(SessionManager manager) {
      this.session = manager;
   }

   @Override
   public final void onActionMessage(String message) {
      this.session.customerServiceReady = true;
      this.session.checkAndSave();
   }
}
