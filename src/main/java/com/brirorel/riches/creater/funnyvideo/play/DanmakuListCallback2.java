/*
 * Receives the comment list from the periodic DanmakuFetcher.filterDanmaku poll and hands it to
 * DanmakuListLoader on the UI thread, reaching the activity through PlayerHandler's controller.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import java.util.ArrayList;

class DanmakuListCallback2 implements ListLoadedCallback {
   final PlayerHandler owner;

   DanmakuListCallback2(PlayerHandler owner) {
      this.owner = owner;
   }

   @Override
   public void onListLoaded(ArrayList danmakuList) {
      this.owner.owner.activity.runOnUiThread(new DanmakuListLoader(this, danmakuList));
   }
}
