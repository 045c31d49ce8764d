/*
 * Runs on the UI thread after the QR bitmap is built: it shows the share tip with the link, closes
 * the progress dialog, sets the QR as background and marks the page loaded.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.text.Html;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

class InfoQRCodeShowResult implements Runnable {
    final InfoQRCodeBitmapLoader owner;
    private final String link;

    InfoQRCodeShowResult(InfoQRCodeBitmapLoader owner, String link) {
        this.owner = owner;
        this.link = link;
    }

    @Override
    public void run() {
        // A null window token means the avatar view is not attached to a window, so the result is
        // dropped and loaded is not set.
        if (owner.activity.avatarView.getWindowToken() != null) {
            // The tip string receives a line break and the link, underlined in blue, as its two
            // format arguments; Html.fromHtml turns that markup into styled text.
            owner.activity.loadingText.setText(Html.fromHtml(owner.activity.getString(R.string.s_agent_page_share_tip, "<br>", "<u><font color='#0000FF'>" + link + "</font></u>")));
            ProgressDialogHelper.dismissProgress();
            BitmapCache.setBackground(owner.activity.qrCodeView, owner.activity.qrBitmap);
            owner.activity.loaded = true;
        }
    }
}
