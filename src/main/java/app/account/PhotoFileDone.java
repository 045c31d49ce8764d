/*
 * Completion wrapper for a sized avatar task. It keeps the task itself so that, on completion, it
 * can read the task's result bitmap and bytes and pass both to the optional bitmap request
 * listener.
 */
package app.account;

import app.avatar.SizedAvatarTask;

import imsdk.data.mainphoto.IMSDKMainPhoto;
import app.account.action.ActionDoneEndListener;

final class PhotoFileDone implements ActionDoneEndListener {
   private final IMSDKMainPhoto.OnBitmapRequestProgressListener listener;
   private final SizedAvatarTask task;

   PhotoFileDone(IMSDKMainPhoto.OnBitmapRequestProgressListener listener, SizedAvatarTask task) {
      this.listener = listener;
      this.task = task;
   }

   @Override
   public final void onActionDoneEnd() {
      if(this.listener != null) {
         this.listener.onSuccess(this.task.resultBitmap, this.task.resultBytes);
      }

   }
}
