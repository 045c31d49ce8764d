/*
 * Success callback for the group sync: marks groupDone and, only while groupInited is false, sets
 * it, saves and posts GroupInitialized, then runs checkAndSave.
 */
package app.im.data;

import app.account.action.ActionDoneEndListener;
import am.imsdk.lib.core.util.EventBus;

final class GroupListener implements ActionDoneEndListener {
   private SessionManager session;

   GroupListener(SessionManager manager) {
      this.session = manager;
   }

   @Override
   public final void onActionDoneEnd() {
      this.session.groupDone = true;
      if(!this.session.groupInited) {
         this.session.groupInited = true;
         this.session.saveFile();
         EventBus.getInstance().post("GroupInitialized");
      }

      this.session.checkAndSave();
   }
}
