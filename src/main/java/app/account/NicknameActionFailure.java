/*
 * Failure wrapper for a nickname update task; it passes the task's error text to the caller's
 * action listener when one was supplied.
 */
package app.account;


import imsdk.data.IMMyself;
import app.account.action.ActionFailedListener;

final class NicknameActionFailure implements ActionFailedListener {
   private final IMMyself.OnActionListener listener;

   NicknameActionFailure(IMMyself.OnActionListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onActionFailed(String error) {
      if(this.listener != null) {
         this.listener.onFailure(error);
      }

   }
}
