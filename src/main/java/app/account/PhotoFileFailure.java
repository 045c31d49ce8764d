/*
 * Failure wrapper for the sized main photo request; it passes the error text unchanged to the
 * bitmap request listener when there is one.
 */
package app.account;


import imsdk.data.mainphoto.IMSDKMainPhoto;
import app.account.action.ActionFailedListener;

final class PhotoFileFailure implements ActionFailedListener {
   private final IMSDKMainPhoto.OnBitmapRequestProgressListener listener;

   PhotoFileFailure(IMSDKMainPhoto.OnBitmapRequestProgressListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onActionFailed(String error) {
      if(this.listener != null) {
         this.listener.onFailure(error);
      }

   }
}
