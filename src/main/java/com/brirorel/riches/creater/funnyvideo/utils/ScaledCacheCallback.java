/*
 * Async callback for displayImageScaled. It rounds the downloaded bitmap's corners with the stored
 * size and sets it as the view background, and does nothing when the reference is empty, so the
 * rounded default stays.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.lang.ref.SoftReference;

class ScaledCacheCallback implements ImageCallback {
    private final int size;

    /**
     * sz is displayImageScaled's maxScaledsz, which is passed unchanged to
     * BitmapUtils.roundCorners.
     */
    ScaledCacheCallback(int sz) {
        this.size = sz;
    }

    @Override
    public void onImageLoaded(View view, SoftReference bitmapSoftRef) {
        if (!BitmapCache.isRecycledOrEmpty(bitmapSoftRef)) {
            Bitmap roundCorners = BitmapUtils.roundCorners((Bitmap) bitmapSoftRef.get(), this.size, true);
            SoftReference resultBitmapSoftRef = new SoftReference(roundCorners);
            SoftReference softBitmapRef = new SoftReference(new BitmapDrawable((Bitmap) resultBitmapSoftRef.get()));
            BitmapCache.setBackground(view, (BitmapDrawable) softBitmapRef.get());
        }
    }
}
