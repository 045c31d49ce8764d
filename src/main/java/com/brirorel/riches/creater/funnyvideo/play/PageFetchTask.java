/*
 * Builds the share URL for the full-screen video from its id, a formatted title string, its info
 * and its URL, then shows the share dialog by posting ShareDialogTask to the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;

class PageFetchTask implements Runnable {
   final FullScreenController  owner;

   PageFetchTask( FullScreenController  owner) {

      this.owner = owner;
   }

   @Override
   public void run() {
      final String s = UrlBuilder.buildShareUrl( this.owner.videoBean.getItemId(), this.owner.activity.getString(2131361968,  this.owner.videoBean.getTitle()),  this.owner.videoBean.getInfo(),  this.owner.videoBean.getUrl());
      this.owner.activity.runOnUiThread(new ShareDialogTask(this, s));
   }
}
