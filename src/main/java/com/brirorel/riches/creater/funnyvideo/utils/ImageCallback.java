/*
 * Receives a view and a soft reference to a loaded bitmap, which may already be cleared or
 * recycled when the callback runs.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import android.view.View;

import java.lang.ref.SoftReference;

interface ImageCallback {
    void onImageLoaded(View view, SoftReference bitmapSoftRef);
}
