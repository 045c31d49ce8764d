/*
 * Success callback for the custom user info query: it marks the step done and, only the first
 * time, sets customUserInfoInited, saves and posts CustomUserInfoInitialized.
 */
package app.im.data;

import app.account.action.ActionDoneEndListener;
import am.imsdk.lib.core.util.EventBus;

final class CustomUserInfoListener implements ActionDoneEndListener {
   private SessionManager session;

   CustomUserInfoListener(SessionManager manager) {
      this.session = manager;
   }

   @Override
   public final void onActionDoneEnd() {
      this.session.customUserInfoDone = true;
      if(!this.session.customUserInfoInited) {
         this.session.customUserInfoInited = true;
         this.session.saveFile();
         EventBus.getInstance().post("CustomUserInfoInitialized");
      }

      // This runs on every call, after the first-time work, so the save and heartbeat checks also
      // see this step as done.
      this.session.checkAndSave();
   }
}
