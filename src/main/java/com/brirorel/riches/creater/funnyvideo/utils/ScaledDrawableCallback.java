/*
 * Rounds a loaded bitmap's corners by size and sets it as the view background; an empty or
 * recycled reference leaves the background as it was. displayImageScaled passes it to its
 * synchronous loader.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.lang.ref.SoftReference;

class ScaledDrawableCallback
        implements ImageCallback {
    private final int size;

    ScaledDrawableCallback(int sz) {
        this.size = sz;
    }

    @Override
    public void onImageLoaded(View view, SoftReference bitmapSoftRef) {
        if (!BitmapCache.isRecycledOrEmpty(bitmapSoftRef)) {
            BitmapCache.setBackground(view,
                    (BitmapDrawable) new SoftReference(new BitmapDrawable(
                            BitmapUtils.roundCorners(
                                    (Bitmap) bitmapSoftRef.get(),
                                    size, true))).get());
        }
    }
}
