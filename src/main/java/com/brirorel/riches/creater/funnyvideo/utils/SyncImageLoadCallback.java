/*
 * Sets the bitmap as the view background when the soft reference still holds a usable bitmap, then
 * tells the listener, if there is one, whether that happened. displayImageWithListener passes it
 * to its synchronous loader, and the loader's return value drives the background set there.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.lang.ref.SoftReference;

class SyncImageLoadCallback implements ImageCallback {
    private final LoadListener listener;

    SyncImageLoadCallback(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onImageLoaded(View view, SoftReference bitmapSoftRef) {
        boolean imageLoaded = !BitmapCache
                .isRecycledOrEmpty(bitmapSoftRef);
        if (imageLoaded) {
            BitmapCache.setBackground(view, (BitmapDrawable) new SoftReference(new BitmapDrawable((Bitmap) bitmapSoftRef.get())).get());
        }
        if (this.listener != null)
            this.listener.onLoadFinished(imageLoaded);
    }
}
