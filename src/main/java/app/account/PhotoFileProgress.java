/*
 * Passes on sized-avatar progress divided by 100, so 50 becomes 0.5. Every progress step also
 * posts MainPhotoUpdated with the user ID, even when no listener is set.
 */
package app.account;

import am.imsdk.lib.core.util.EventBus;

import imsdk.data.mainphoto.IMSDKMainPhoto;
import app.account.action.ProgressListener;

final class PhotoFileProgress implements ProgressListener {
   private final IMSDKMainPhoto.OnBitmapRequestProgressListener listener;
   private final String uid;

   PhotoFileProgress(IMSDKMainPhoto.OnBitmapRequestProgressListener listener, String uid) {
      this.listener = listener;
      this.uid = uid;
   }

   @Override
   public final void onProgress(double progress) {
      if(this.listener != null) {
         this.listener.onProgress(progress / 100.0D);
      }

      EventBus.getInstance().post("MainPhotoUpdated", this.uid);
   }
}
