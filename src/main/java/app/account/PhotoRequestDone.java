/*
 * When an avatar download completes, hands the task's avatar bitmap and bytes to the optional
 * listener. It then posts MainPhotoUpdated with the custom user ID, so the listeners registered in
 * MainPhotoManager for that ID are notified.
 */
package app.account;

import am.imsdk.lib.core.util.EventBus;
import app.avatar.AvatarTask;

import imsdk.data.mainphoto.IMSDKMainPhoto;
import app.account.action.ActionDoneEndListener;

final class PhotoRequestDone implements ActionDoneEndListener {
   private final IMSDKMainPhoto.OnBitmapRequestProgressListener listener;
   private final AvatarTask task;
   private final String uid;

   PhotoRequestDone(IMSDKMainPhoto.OnBitmapRequestProgressListener listener, AvatarTask task, String uid) {
      this.listener = listener;
      this.task = task;
      this.uid = uid;
   }

   @Override
   public final void onActionDoneEnd() {
      if(this.listener != null) {
         this.listener.onSuccess(this.task.avatar, this.task.avatarBytes);
      }

      EventBus.getInstance().post("MainPhotoUpdated", this.uid);
   }
}
