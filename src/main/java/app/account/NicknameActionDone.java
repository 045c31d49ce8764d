/*
 * Completion wrapper for a nickname update task: when the task finishes it calls the caller's
 * onSuccess, and does nothing if no listener was given.
 */
package app.account;


import imsdk.data.IMMyself;
import app.account.action.ActionDoneEndListener;

final class NicknameActionDone implements ActionDoneEndListener {
   private final IMMyself.OnActionListener listener;

   NicknameActionDone(IMMyself.OnActionListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onActionDoneEnd() {
      if(this.listener != null) {
         this.listener.onSuccess();
      }

   }
}
