/*
 * Passes avatar download progress to the optional listener divided by 100, e.g. 25 becomes 0.25;
 * unlike the sized variant, it posts no update event.
 */
package app.account;


import imsdk.data.mainphoto.IMSDKMainPhoto;
import app.account.action.ProgressListener;

final class PhotoRequestProgress implements ProgressListener {
   private final IMSDKMainPhoto.OnBitmapRequestProgressListener listener;

   PhotoRequestProgress(IMSDKMainPhoto.OnBitmapRequestProgressListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onProgress(double progress) {
      if(this.listener != null) {
         this.listener.onProgress(progress / 100.0D);
      }

   }
}
