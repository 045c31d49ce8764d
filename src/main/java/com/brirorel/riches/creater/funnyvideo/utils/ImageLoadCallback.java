/*
 * Async callback for displayImageWithListener. It sets the downloaded bitmap as the view
 * background when the bitmap is still usable and then reports the outcome to the listener, if
 * there is one. When the reference is empty the view keeps the default background.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.lang.ref.SoftReference;

class ImageLoadCallback implements ImageCallback {
    private final LoadListener listener;

    ImageLoadCallback(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onImageLoaded(View view, SoftReference bitmapSoftRef) {
        boolean imageLoaded = !BitmapCache.isRecycledOrEmpty(bitmapSoftRef);
        if (imageLoaded) {
            BitmapCache.setBackground(view, (BitmapDrawable) new SoftReference(new BitmapDrawable((Bitmap) bitmapSoftRef.get())).get());
        }
        if (this.listener != null)
            this.listener.onLoadFinished(imageLoaded);
    }
}
