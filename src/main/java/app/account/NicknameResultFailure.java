/*
 * Failure wrapper for the nickname fetch task; it forwards the error text to the result listener
 * when one was supplied.
 */
package app.account;


import imsdk.data.IMMyself;
import app.account.action.ActionFailedListener;

final class NicknameResultFailure implements ActionFailedListener {
   private final IMMyself.OnActionResultListener listener;

   NicknameResultFailure(IMMyself.OnActionResultListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onActionFailed(String error) {
      if(this.listener != null) {
         this.listener.onFailure(error);
      }

   }
}
