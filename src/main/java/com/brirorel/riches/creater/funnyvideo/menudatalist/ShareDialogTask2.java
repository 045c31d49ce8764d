/*
 * Runs on the UI thread with the share link built by ShareTask2 and opens sharing through
 * ShareHelper. It builds a title and icon from the item: for videos, the plain text of the info
 * and the video icon; otherwise the item title and the UrlBuilder default icon. A short update of
 * sharesView is handed to ShareHelper. It acts only while its progress dialog is still up.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.text.TextUtils;
import android.widget.Toast;

import org.jsoup.Jsoup;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ShareHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class ShareDialogTask2 implements Runnable {
    final ShareTask2 task;
    private final String text;
    private final ListItemBean item;

    ShareDialogTask2(ShareTask2 task, String text, ListItemBean item) {
        this.task = task;
        this.text = text;
        this.item = item;
    }

    public void run() {
        // If the progress dialog has already closed or secondRowLayout is no longer shown, the
        // result is dropped without any message.
        if (ProgressDialogHelper.isProgressShowing() && this.task.owner.secondRowLayout.isShown()) {
            ProgressDialogHelper.dismissProgress();
            // An empty link is reported as a network error, and the share sheet is not opened.
            if (TextUtils.isEmpty(this.text)) {
                Toast.makeText(this.task.owner.activity, R.string.network_err_retry, Toast.LENGTH_SHORT).show();
            } else {
                // This is the default icon; it is replaced only when the video cast succeeds.
                String iconUrl = UrlBuilder.getExtendsId();
                String parse;
                if (this.item.isVideo()) {
                    VideoItem videoItem = null;
                    try {
                        // A ClassCastException here is caught and logged, and the item is then
                        // shared with an empty description.
                        videoItem = (VideoItem) this.item;
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                    if (videoItem != null) {
                        // Jsoup strips markup from the info. For example, "<p> Fun clip </p>"
                        // becomes "Fun clip".
                        parse = Jsoup.parse(videoItem.getInfo()).text().trim();
                        iconUrl = videoItem.getIcon();
                    } else {
                        parse = "";
                    }
                } else {
                    parse = "";
                }
                // A blank description falls back to the item's title.
                String title = TextUtils.isEmpty(parse) ? this.item.getTitle() : parse;
                // The app name is added in brackets, so "Fun clip" becomes "Fun clip[" + app name
                // + "]".
                String shareText = new StringBuilder(String.valueOf(title)).append("[").append(this.task.owner.activity.getString(R.string.app_name)).append("]").toString();
                new ShareHelper().shareLinkWithCallback(this.task.owner.activity, this.item.getTitle(), shareText, this.text, iconUrl, this.item.getKind(), this.item.getItemId(), this.item, this.task.owner.sharesView);
            }
        }
    }
}
