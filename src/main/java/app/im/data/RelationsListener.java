/*
 * Success callback for the relation list sync: marks relationsDone and, only while relationsInited
 * is false, sets it, saves and posts its event, then runs checkAndSave.
 */
package app.im.data;

import app.account.action.ActionDoneEndListener;
import am.imsdk.lib.core.util.EventBus;

final class RelationsListener implements ActionDoneEndListener {
   private SessionManager session;

   RelationsListener(SessionManager manager) {
      this.session = manager;
   }

   @Override
   public final void onActionDoneEnd() {
      this.session.relationsDone = true;
      if(!this.session.relationsInited) {
         this.session.relationsInited = true;
         this.session.saveFile();
         EventBus.getInstance().post("RelationsInitialzed");
      }

      this.session.checkAndSave();
   }
}
