/*
 * Downloads one url on a background thread and decodes the stream into a Bitmap. It stores the
 * bitmap in BitmapCache.memoryCache, sends it to the handler, and then writes it as JPEG at
 * quality 100 into cacheDir under BitmapCache.cacheFileName(url), creating the directory when
 * missing. The message goes out before the disk write, so the view can update while the file is
 * still being saved. If opening, reading or decoding fails, the thread returns without a message
 * and the callback never runs.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;

class ImageDownloadThread extends Thread {
    private final String url;
    private final Handler handler;
    private final String cacheDir;

    ImageDownloadThread(String url, Handler handler, String path) {
        this.url = url;
        this.handler = handler;
        this.cacheDir = path;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        // Every step below runs while holding the lock on this url string object.
        synchronized (url) {
            InputStream inputStream = null;
            try {
                inputStream = new URL(url).openStream();
                if (inputStream != null) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            } catch (Exception e2) {
                Logger.logException(e2);
                BitmapRecycler.recycleBitmap(bitmap);
            } catch (OutOfMemoryError e3) {
                Logger.logException(e3);
                BitmapRecycler.recycleBitmap(bitmap);
                System.gc();
            } catch (Error e4) {
                Logger.logException(e4);
                BitmapRecycler.recycleBitmap(bitmap);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e5) {
                        Logger.logException(e5);
                    }
                }
            }

            // A null bitmap means the stream could not be decoded or an error was caught; in that
            // case nothing is cached, sent or written.
            if ((bitmap == null) || bitmap.isRecycled())
                return;
            SoftReference bitmapSoftRef3 = new SoftReference(bitmap);
            BitmapCache.memoryCache.put(url, bitmapSoftRef3);
            // The what value 0 is not read; CallbackHandler uses only obj.
            Message message = handler.obtainMessage(0, bitmapSoftRef3);
            handler.sendMessage(message);

            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            // The same path that loadBitmapAsync and loadCachedBitmap check, so later loads of
            // this url can skip the network.
            File f = new File(cacheDir + "/" + BitmapCache.cacheFileName(url));
            if (!f.exists()) {
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                }
            } catch (Exception e) {
                Logger.logException(e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Logger.logException(e);
                    }
                }
            }
        }
    }
}
