/*
 * Receives the comment stream for the full-screen controller and passes it to DanmakuStreamSetter
 * on the UI thread, so the parser field is written only there.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import java.io.InputStream;

class DanmakuStreamReceiver implements StreamLoadedCallback {
   final FullScreenController  owner;

   DanmakuStreamReceiver( FullScreenController  owner) {

      this.owner = owner;
   }

   @Override
   public void onStreamLoaded(InputStream inputStream) {
      this.owner.activity.runOnUiThread(new DanmakuStreamSetter(this, inputStream));
   }
}
