/*
 * Builds the share link for an item off the UI thread and posts it with ShareRunnable through
 * runOnUiThread. A video gets a link from buildShareUrl with its id, a share title built from the
 * item title, its info text and its url. Any other item gets buildExtendedUrl with its id. The
 * link starts as buildShareUrl with four empty strings, and that value is posted if the cast
 * fails.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class ShareContentTask implements Runnable {
    
    final DetailsPresenter presenter;
    
    private final ListItemBean item;

    ShareContentTask(DetailsPresenter presenter, ListItemBean item) {
        this.presenter = presenter;
        this.item = item;
    }

    public void run() {
        String link = UrlBuilder.buildShareUrl("", "", "",
                                "");
        
        if (item.isVideo()) {
            VideoItem temp = null;
            
            try {
                temp = (VideoItem) item;
            }
            catch (Exception e) {
                Logger.logException(e);
            }
            
            if (temp != null) {
                link = UrlBuilder.buildShareUrl(item.getItemId(),
                                        presenter.activity.getString(R.string.share_info, item.getTitle()),
                                        temp.getInfo(), temp.getUrl());
            }
        }
        else {
            ReadItem temp = null;
            
            try {
                temp = (ReadItem) item;
            }
            catch (Exception e) {
                Logger.logException(e);
            }
            
            if (temp != null) {
            	
                link = UrlBuilder.buildExtendedUrl(item.getItemId());
            }
        }
        
        presenter.activity.runOnUiThread(new ShareRunnable(this, link, item));
    }
}
