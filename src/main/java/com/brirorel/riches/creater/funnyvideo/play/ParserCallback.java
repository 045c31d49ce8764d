/*
 * Callback given to DanmakuFetcher.loadDanmaku; moves the loaded stream onto the UI thread through
 * ParserAssigner before the parser is set.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import java.io.InputStream;

class ParserCallback implements StreamLoadedCallback {
   final DanmakuPlayerController owner;

   ParserCallback(DanmakuPlayerController owner) {

      this.owner = owner;
   }

   @Override
   public void onStreamLoaded(InputStream inputStream) {
      this.owner.activity.runOnUiThread(new ParserAssigner(this, inputStream));
   }
}
