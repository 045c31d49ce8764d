/*
 * Drives the product image gallery's automatic advance. Message 0 moves one image to the right, or
 * back to the first image from the last, and reschedules itself 3000 ms later.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

class GalleryAutoScrollHandler extends Handler {

    final ProductDetailActivity activity;

    GalleryAutoScrollHandler(ProductDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // advance the gallery every 3 seconds, wrapping back to the first image
                if (activity.imageGallery != null && activity.imageGallery.isShown()) {
                    int mx = activity.imageGallery.getCount();
                    if (activity.imageGallery.getSelectedItemPosition() == mx - 1) {
                        // With an empty gallery the selected position is
                        // AdapterView.INVALID_POSITION (-1), which equals mx - 1, so this guard
                        // avoids selecting 0.
                        if (mx > 0) {
                            activity.imageGallery.setSelection(0, true);
                        }
                    } else {
                        activity.imageGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                                null);

                    }
                    this.sendEmptyMessageDelayed(0, 3000);
                }
                break;

        }
    }
}
