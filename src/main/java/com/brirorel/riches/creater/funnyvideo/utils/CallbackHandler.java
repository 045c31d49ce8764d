/*
 * Delivers a background download's result to an ImageCallback, together with the view the handler
 * was built with. It runs on the thread whose Looper the handler was created on, and msg.obj must
 * hold the SoftReference that ImageDownloadThread sends.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.SoftReference;

class CallbackHandler extends Handler {
    private final ImageCallback callback;
    private final View view;

    CallbackHandler(ImageCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        this.callback.onImageLoaded(this.view,
                (SoftReference) msg.obj);
    }
}
