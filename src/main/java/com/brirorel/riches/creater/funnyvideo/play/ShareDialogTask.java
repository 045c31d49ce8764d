/*
 * On the UI thread, finishes the share flow started by PageFetchTask: closes the progress dialog
 * and opens the share sheet with a text description and the built URL.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ShareHelper;

import org.jsoup.Jsoup;

class ShareDialogTask implements Runnable {
   final PageFetchTask parent;
   private final String text;

   ShareDialogTask( PageFetchTask  parent,  String  text) {

      this.parent = parent;
      this.text = text;
   }

   @Override
   public void run() {
      // Skips sharing if the progress dialog is already gone or lockView is hidden.
      if(ProgressDialogHelper.isProgressShowing() && this.parent.owner.lockView.isShown()) {
         ProgressDialogHelper.dismissProgress();
         // The info is HTML; Jsoup keeps only its text, and an empty result falls back to the
         // title.
         String description =  Jsoup.parse(this.parent.owner.videoBean.getInfo()).text().trim();
         if(TextUtils.isEmpty(description)) {
            description =  this.parent.owner.videoBean.getTitle();
         }

         String s1 = description + "[" +  this.parent.owner.activity.getString(2131361909) + "]";
         (new ShareHelper()).shareLink( this.parent.owner.activity,  this.parent.owner.activity.getString(2131361797), s1, this.text,  this.parent.owner.videoBean.getIcon(), 1,  this.parent.owner.videoBean.getItemId());
      }
   }
}
