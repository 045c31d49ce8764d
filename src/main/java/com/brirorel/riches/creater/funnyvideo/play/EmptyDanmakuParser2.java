/*
 * Parser used when no comment stream exists; each parse returns a new empty collection, so the
 * overlay can be prepared and run with no comments.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

class EmptyDanmakuParser2 extends BaseDanmakuParser {
   final DanmakuPlayerController  owner;

   EmptyDanmakuParser2( DanmakuPlayerController  owner) {

      this.owner = owner;
   }

   protected Danmakus createDanmakus() {
      return new Danmakus();
   }

   @Override
   protected IDanmakus parse() {
      return this.createDanmakus();
   }
}
