/*
 * Finishes a share on the UI thread once the share content string is available. It acts only while
 * the progress dialog is still showing and the presenter's share layout is visible. Empty content
 * leads to an error toast. Otherwise it builds a description, takes the plain text of the info for
 * video items and falls back to the title, then passes title, description, content, an image id
 * and the item to ShareHelper.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.text.TextUtils;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ShareHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import org.jsoup.Jsoup;

class ShareRunnable implements Runnable {

    ShareRunnable(final ShareContentTask shareWebViewTask,
            final String content,
            final ListItemBean item) {
        this.owner = shareWebViewTask;
        this.content = content;
        this.item = item;
    }// ShareRunnable

    // ~ Fields ================================================================

    final ShareContentTask owner;

    private final String content;

    private final ListItemBean item;

    // ~ Methods ===============================================================

    @Override
	public void run() {
        // If the dialog has already gone or the share layout is hidden, the result is dropped with
        // no feedback.
        if (ProgressDialogHelper.isProgressShowing()
                && this.owner.presenter.shareLayout.isShown()) {
            ProgressDialogHelper.dismissProgress();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this.owner.presenter.activity,
                        2131362041,
                        Toast.LENGTH_SHORT).show();
            } else {
                // This is the default image id; the video icon replaces it when the cast below
                // succeeds.
                String extendsId = UrlBuilder.getExtendsId();
                String info = "";
                if (item.isVideo()) {
                    VideoItem videoItem = null;
                    try {
                        // isVideo() alone does not fix the runtime type. A failed cast is logged
                        // and leaves videoItem null, so the default id and the title are used.
                        videoItem = (VideoItem) item;
                    } catch (Exception err) {
                        Logger.logException(err);
                    }
                    if (videoItem != null) {
                        // Jsoup drops the HTML markup and keeps the text. For example, "<p> Hi
                        // </p>" becomes "Hi".
                        info = Jsoup.parse(videoItem.getInfo()).text().trim();
                        extendsId = videoItem.getIcon();
                    }
                }

                // The title fills in for a non-video item, for a failed cast, and for info that
                // has no text.
                if (TextUtils.isEmpty(info)) {
                    info = item.getTitle();
                }

                // A bracketed string resource is always appended. For example, the info "Cat"
                // becomes "Cat[" + that string + "]".
                info += "["
                        + this.owner.presenter.activity.getString(2131361909)
                        + "]";

                ShareHelper shareHelper = new ShareHelper();
                // The presenter's share count view goes to the helper together with the item.
                shareHelper.shareLinkWithCallback(this.owner.presenter.activity,
                        item.getTitle(),
                        info,
                        content,
                        extendsId,
                        item.getKind(),
                        item.getItemId(),
                        item,
                        this.owner.presenter.shareCountText);
            }

        }
    }// run

}// class ShareRunnable
