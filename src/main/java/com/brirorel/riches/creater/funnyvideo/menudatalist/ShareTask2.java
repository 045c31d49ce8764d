/*
 * Builds a share link for one item off the UI thread and hands it to ShareDialogTask2 on the UI
 * thread. A video's link is built from its id, a formatted title, its info and its url. Any other
 * item is treated as a ReadItem and gets an extended link from its id. If the cast fails, the
 * default link built from empty parts is kept.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class ShareTask2 implements Runnable {
    final ItemViewHolder owner;
    private final ListItemBean item;

    ShareTask2(ItemViewHolder owner, ListItemBean item) {
        this.owner = owner;
        this.item = item;
    }

    public void run() {
        // This link is built from empty parts and is used when neither cast succeeds.
        String shareUrl = UrlBuilder.buildShareUrl("", "", "", "");
        if (this.item.isVideo()) {
            VideoItem videoItem;
            try {
                videoItem = (VideoItem) this.item;
            } catch (Exception e) {
                Logger.logException(e);
                videoItem = null;
            }
            if (videoItem != null) {
                // The title passes through a format string resource with the item title as its
                // argument before it goes into the link.
                shareUrl = UrlBuilder.buildShareUrl(this.item.getItemId(), this.owner.activity.getString(2131361968, this.item.getTitle()),
                        videoItem.getInfo(), videoItem.getUrl());
            }
        } else {
            // Every non-video item is cast to ReadItem; a failed cast is logged and the default
            // link is kept.
            ReadItem readItem;
            try {
                readItem = (ReadItem) this.item;
            } catch (Exception e2) {
                Logger.logException(e2);
                readItem = null;
            }
            if (readItem != null) {
                shareUrl = UrlBuilder.buildExtendedUrl(this.item.getItemId());
            }
        }
        // The link is always posted, so ShareDialogTask2 decides what to show, including for an
        // empty link.
        this.owner.activity.runOnUiThread(new ShareDialogTask2(this, shareUrl, this.item));
    }
}
