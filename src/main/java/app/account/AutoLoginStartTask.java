/*
 * Announces the start of an auto-login. It calls the listener's onAutoLoginBegan only when the
 * stored custom user ID and password both pass Validator; otherwise it reports through
 * EmoticonText.error().
 */
package app.account;

import app.emoticon.EmoticonText;
import app.im.data.Validator;

import imsdk.data.IMMyself;

final class AutoLoginStartTask implements Runnable {
   private final IMMyself.OnAutoLoginListener listener;

   AutoLoginStartTask(IMMyself.OnAutoLoginListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      if(!Validator.isValidCustomUserId(IMMyself.getCustomUserID())) {
         EmoticonText.error();
      } else if(!Validator.isValidPassword(IMMyself.getPassword())) {
         EmoticonText.error();
      } else {
         this.listener.onAutoLoginBegan();
      }
   }
}
