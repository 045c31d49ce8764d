/*
 * On the UI thread, adds each fetched comment string to the overlay of the controller three owners
 * up, marked as live.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import java.util.ArrayList;
import java.util.Iterator;

class DanmakuListLoader implements Runnable {
   final DanmakuListCallback2 owner;
   private final ArrayList list;

   DanmakuListLoader( DanmakuListCallback2 owner,  final ArrayList list) {
      this.owner = owner;
      this.list = list;
   }

   @Override
   public void run() {
      System.gc();
      Iterator iterator = this.list.iterator();

      while(iterator.hasNext()) {
         // Elements are cast to String; any other element type throws ClassCastException and stops
         // the loop.
         String s = (String)iterator.next();
         this.owner.owner.owner.addDanmaku(s, true);
      }

   }
}
