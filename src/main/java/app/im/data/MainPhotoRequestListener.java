package app.im.data;

import am.imsdk.lib.core.util.EventBus;

import android.graphics.Bitmap;

import imsdk.data.mainphoto.IMSDKMainPhoto;

/**
 * The own main photo arrived: the photo and nickname modules are initialized once. A failure leaves them for the
 * next heartbeat.
 */
final class MainPhotoRequestListener implements IMSDKMainPhoto.OnBitmapRequestProgressListener {
   private SessionManager session;

   MainPhotoRequestListener(SessionManager manager) {
      this.session = manager;
   }

   @Override
   public final void onFailure(String errorMessage) {
   }

   @Override
   public final void onProgress(double progress) {
   }

   @Override
   public final void onSuccess(Bitmap photoBitmap, byte[] photoBuffer) {
      if(!this.session.mainPhotoInited) {
         this.session.mainPhotoInited = true;
         this.session.saveFile();
         EventBus.getInstance().post("MainPhotoModuleInitialized");
      }

      if(!this.session.nicknameInited) {
         this.session.nicknameInited = true;
         EventBus.getInstance().post("NicknameModuleInitialized");
      }
   }
}
