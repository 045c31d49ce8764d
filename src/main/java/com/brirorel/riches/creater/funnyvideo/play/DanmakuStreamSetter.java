/*
 * On the UI thread, sets the full-screen controller's danmakuParser: cleared to null for a null
 * stream, otherwise built by the controller's createParser.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import java.io.InputStream;

class DanmakuStreamSetter implements Runnable {
   final DanmakuStreamReceiver owner;
   private final InputStream stream;

   DanmakuStreamSetter(DanmakuStreamReceiver owner, InputStream stream) {
      this.owner = owner;
      this.stream = stream;
   }

   @Override
   public void run() {
      if(this.stream == null) {
         this.owner.owner.danmakuParser = null;
      } else {
         this.owner.owner.danmakuParser = this.owner.owner.createParser(this.stream);
      }

   }
}
