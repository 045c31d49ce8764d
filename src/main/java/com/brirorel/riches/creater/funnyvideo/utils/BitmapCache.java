/*
 * Shows remote or local images as view backgrounds and caches decoded bitmaps in a static map from
 * url to soft reference. Downloaded images are also cached as JPEG files under
 * StorageConstants.storageRootPath + "/imgCache", named by cacheFileName(url). The display methods
 * pick a loader by the async flag: loadBitmapAsync checks memory, then disk, and otherwise starts
 * an ImageDownloadThread whose result reaches an ImageCallback through a CallbackHandler, while
 * loadBitmapFromCacheOrDisk decodes at once on the calling thread. Each reference is checked with
 * isRecycledOrEmpty before use, and when nothing usable comes back at once the caller's default
 * background is shown.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.pubcomp.StorageConstants;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache {

    /**
     * Maps a url string to a SoftReference of its decoded Bitmap. ImageDownloadThread also writes
     * into it from its own thread, and only deleteCachedImage removes entries, though the
     * collector may clear their referents.
     */
    static HashMap memoryCache = new HashMap();
    private static HashMap pendingRequests = new HashMap();

    /**
     * Gives the disk cache file name for a url as Md5Util.md5 returns it; ImageDownloadThread
     * writes under this name and loadCachedBitmap and loadBitmapAsync read it, so all three must
     * keep using this one function.
     */
    public static String cacheFileName(String url) {
        Md5Util md5 = new Md5Util();
        return md5.md5(url);
    }

    /**
     * Returns a usable memory entry for url, or else decodes url as a local file path through
     * decodeSampledFile and caches the result. It returns null for a blank url, when
     * cacheIntoMemory is false, when external storage is not mounted, or when decoding throws.
     */
    private static SoftReference loadBitmapFromCacheOrDisk(View view, String url, boolean cacheIntoMemory, ImageCallback callback) {
        SoftReference bitmapSoftRef = null;
        if ((url == null) || (url.trim().length() == 0)) {
            return null;
        }

        if (memoryCache.containsKey(url)) {
            bitmapSoftRef = (SoftReference) memoryCache.get(url);
            // A cleared or recycled entry falls through, so the file is decoded again and the
            // stale entry is overwritten.
            if (!isRecycledOrEmpty(bitmapSoftRef)) {
                return bitmapSoftRef;
            }
        }

        if (cacheIntoMemory
                && Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            Bitmap bitmap = null;
            try {
                bitmap = decodeSampledFile(url);
                // decodeSampledFile returns null for a missing file; that null is still wrapped
                // and stored, and callers see it as empty through isRecycledOrEmpty.
                bitmapSoftRef = new SoftReference(bitmap);
                memoryCache.put(url, bitmapSoftRef);
                return bitmapSoftRef;
            } catch (Exception e1) {
                Logger.logException(e1);
            } catch (OutOfMemoryError e2) {
                // On out of memory any partly decoded bitmap is recycled and a collection is
                // requested before returning null.
                Logger.logException(e2);
                BitmapRecycler.recycleBitmap(bitmap);
                System.gc();
            }
        }
        return null;
    }

    /**
     * Decodes a drawable resource, rounds its corners with the value AppUtils.dipToPx gives for
     * 130 dp, and sets the result as the view's background.
     */
    public static void setBackgroundFromResource(Context context, View view,
                                                 int resourceId) {
        final SoftReference bitmapSoftRef = new SoftReference(BitmapFactory.decodeResource(context.getResources(), resourceId));
        Bitmap bitmap = (Bitmap) bitmapSoftRef.get();
        int roundCornerDP = 130;
        Bitmap newBitmap = BitmapUtils.roundCorners(bitmap, AppUtils.dipToPx(context, (float) roundCornerDP), true);
        SoftReference softBitmapRef = new SoftReference(newBitmap);
        Object resultBitmap = softBitmapRef.get();
        setBackground(view, new BitmapDrawable((Bitmap) resultBitmap));
    }

    /**
     * A null view is ignored; a null or recycled drawable is replaced by an empty BitmapDrawable,
     * so the view never keeps a recycled bitmap as its background.
     */
    public static void setBackground(View view, BitmapDrawable bitmapDrawable) {
        if (view != null) {
            if (BitmapRecycler.isDrawableNullOrRecycled(bitmapDrawable)) {
                view.setBackgroundDrawable(new BitmapDrawable());
            } else {
                view.setBackgroundDrawable(bitmapDrawable);
            }
        }
    }

    public static void displayImage(View view, String url, BitmapDrawable defaultBackground, boolean cacheIntoDisk, boolean async) {
        displayImageWithListener(view, url, defaultBackground, cacheIntoDisk, async, null);
    }

    /**
     * Works like displayImage but passes maxScaledsz to BitmapUtils.roundCorners for both the
     * loaded image and the default. With async, a download's image arrives later through
     * ScaledCacheCallback and replaces the default shown here.
     */
    public static void displayImageScaled(View view, String url, BitmapDrawable defaultBackground, boolean cacheIntoDisk, boolean async, int maxScaledsz) {
        if (view == null) {
            return;
        }
        int roundCornerPx = maxScaledsz;
        SoftReference bitmapSoftRef = null;

        if ((url == null) || (url.trim().length() <= 0)) {
            bitmapSoftRef = null;
        } else {
            if (async) {
                ScaledCacheCallback callback = new ScaledCacheCallback(roundCornerPx);
                bitmapSoftRef = loadBitmapAsync(view, url, cacheIntoDisk, callback);
            } else {
                ScaledDrawableCallback callback = new ScaledDrawableCallback(roundCornerPx);
                bitmapSoftRef = loadBitmapFromCacheOrDisk(view, url, cacheIntoDisk, callback);
            }
        }

        // A null reference means either a failed load or a download still running, so the default
        // is shown in both cases.
        if (!isRecycledOrEmpty(bitmapSoftRef)) {
            Bitmap newBitmap = BitmapUtils.roundCorners((Bitmap) bitmapSoftRef.get(), roundCornerPx, true);
            SoftReference newSoftBitmapRef = new SoftReference(new BitmapDrawable(newBitmap));
            setBackground(view, (BitmapDrawable) newSoftBitmapRef.get());
        } else {
            final SoftReference resultBitmapSoftRef = new SoftReference(new BitmapDrawable(BitmapUtils.roundCorners(defaultBackground.getBitmap(), roundCornerPx, true)));
            setBackground(view, (BitmapDrawable) resultBitmapSoftRef.get());
        }
    }

    /**
     * Sets the view background from url, falls back to defaultBackground when it is non-null, and
     * tells listener whether an image was applied. For an async load that starts a download,
     * listener first hears false here and then again from ImageLoadCallback when the download
     * finishes.
     */
    public static void displayImageWithListener(View view, String url, BitmapDrawable defaultBackground, boolean cacheIntoDisk, boolean async, LoadListener listener) {
        SoftReference bitmapSoftRef = null;
        if ((url == null) || (url.trim().length() <= 0)) {
            bitmapSoftRef = null;
        } else {
            if (async) {
                ImageLoadCallback callback = new ImageLoadCallback(listener);
                bitmapSoftRef = loadBitmapAsync(view, url, cacheIntoDisk, callback);
            } else {
                SyncImageLoadCallback callback = new SyncImageLoadCallback(listener);
                bitmapSoftRef = loadBitmapFromCacheOrDisk(view, url, cacheIntoDisk, callback);
            }
        }

        boolean imageLoaded = !isRecycledOrEmpty(bitmapSoftRef);

        if (imageLoaded) {
            setBackground(view, (BitmapDrawable) new SoftReference(new BitmapDrawable((Bitmap) bitmapSoftRef.get())).get());
        } else if (defaultBackground != null) {
            setBackground(view, defaultBackground);
        }

        if (listener != null) {
            listener.onLoadFinished(imageLoaded);
        }
    }

    /**
     * Returns the bitmap for url from memory, or else from its disk cache file, storing a freshly
     * decoded one in memoryCache. It returns null for a blank url, a missing file or a decode
     * failure, and unlike the async path it never downloads.
     */
    public static Bitmap loadCachedBitmap(String url) {
        if ((url == null) || (url.trim().length() <= 0)) {
            return null;
        }
        if (memoryCache.containsKey(url)) {
            SoftReference bitmapSoftRef = (SoftReference) memoryCache.get(url);
            if (!isRecycledOrEmpty(bitmapSoftRef)) {
                return (Bitmap) bitmapSoftRef.get();
            }
        }

        // The disk lookup uses the same directory and name that ImageDownloadThread writes to.
        String fileName0 = cacheFileName(url);
        String path0 = StorageConstants.storageRootPath + "/imgCache";
        File fp0 = new File(path0, fileName0);

        if (fp0.exists()) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(path0 + "/" + fileName0);
                SoftReference bitmapSoftRef = new SoftReference(bitmap);
                memoryCache.put(url, bitmapSoftRef);

                if (!isRecycledOrEmpty(bitmapSoftRef)) {
                    return (Bitmap) bitmapSoftRef.get();
                }
            } catch (Exception e) {
                Logger.logException(e);
            } catch (OutOfMemoryError oom) {
                Logger.logException(oom);
                BitmapRecycler.recycleBitmap(bitmap);
                System.gc();
            }
        }

        return null;
    }

    /**
     * Only urls starting with "http", in any letter case, are handled; others return null at once.
     * With cacheIntoMemory true it tries memoryCache and then the disk file, and with it false it
     * always downloads. A null return means nothing is ready yet. The callback later runs on the
     * thread that called this method, because CallbackHandler is created here and binds to that
     * thread's Looper.
     */
    private static SoftReference loadBitmapAsync(View view, String url, boolean cacheIntoMemory, ImageCallback callback) {
        if ((url == null) || (url.trim().length() == 0) || !(url.toLowerCase().startsWith("http"))) {
            return null;
        }

        String path = StorageConstants.storageRootPath + "/imgCache";
        if (cacheIntoMemory) {
            SoftReference bitmapSoftRef = null;
            if (memoryCache.containsKey(url)) {
                bitmapSoftRef = (SoftReference) memoryCache.get(url);
                if (!isRecycledOrEmpty(bitmapSoftRef)) {
                    return bitmapSoftRef;
                }
            }

            String fileName = cacheFileName(url);
            File fp = new File(path, fileName);

            if (fp.exists()) {
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeFile(path + "/" + fileName);
                    bitmapSoftRef = new SoftReference(bitmap);
                    memoryCache.put(url, bitmapSoftRef);

                    if (!isRecycledOrEmpty(bitmapSoftRef)) {
                        return bitmapSoftRef;
                    }
                } catch (Exception e0) {
                    Logger.logException(e0);
                } catch (OutOfMemoryError e1) {
                    Logger.logException(e1);
                    BitmapRecycler.recycleBitmap(bitmap);
                    System.gc();
                }
            }
        }

        // Not usable from cache: download in the background, result is delivered via the handler
        CallbackHandler pendingHandler = new CallbackHandler(callback, view);
        new ImageDownloadThread(url, pendingHandler, path).start();
        return null;
    }

    public static void setBackgroundFromResourceUnscaled(Context context, View view, int resourceId) {
        SoftReference bitmapSoftRef = new SoftReference(BitmapFactory.decodeResource(context.getResources(), resourceId));
        setBackground(view, new BitmapDrawable((Bitmap) bitmapSoftRef.get()));
    }

    /**
     * True for a null reference, a reference the collector has cleared, or a recycled bitmap.
     * Every read of a cache entry passes through this check first.
     */
    static boolean isRecycledOrEmpty(SoftReference softBitmap) {
        Bitmap bitmap;
        if ((softBitmap == null)
                || ((bitmap = (Bitmap) softBitmap.get()) == null)
                || bitmap.isRecycled()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks memory only; an image that exists just as a disk file counts as not cached.
     */
    public static boolean isCached(String url) {
        return (url != null) && (url.trim().length() > 0)
                && (memoryCache.containsKey(url))
                && (!isRecycledOrEmpty((SoftReference) memoryCache.get(url)));
    }

    /**
     * Removes both the disk file and the memory entry for url, so the next load goes back to disk
     * or the network. Deleting a file that does not exist has no effect.
     */
    public static void deleteCachedImage(String url) {
        String fileName = cacheFileName(url);
        String path = StorageConstants.storageRootPath + "/imgCache";
        File fp = new File(path, fileName);
        if (fp != null) {
            fp.delete();
        }
        memoryCache.remove(url);
    }

    /**
     * Decodes the file twice, first only its bounds and then its pixels at a sample size chosen
     * from the height. Returns null for a path that is not an existing regular file, or when
     * decoding fails.
     */
    private static Bitmap decodeSampledFile(String path) {
        Bitmap bitmap = null;
        File file = new File(path);
        if ((!file.exists()) || (!file.isFile())) {
            return null;
        }
        try {
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;
            // This pass fills only outWidth and outHeight and returns no pixels. The sample size
            // below comes from outHeight: a 400 px tall image gives 400 / 80 = 5, and one under 80
            // px gives 0, which is replaced by 1.
            bitmap = BitmapFactory.decodeFile(path, op);
            // Downsample so the decoded height is roughly 80 px
            op.inSampleSize = (op.outHeight / 80 == 0 ? 1 : op.outHeight / 80);
            op.inJustDecodeBounds = false;
            // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
            op.inPreferredConfig = Bitmap.Config.RGB_565;
            op.inPurgeable = true;
            op.inInputShareable = true;
            bitmap = BitmapFactory.decodeFile(path, op);
        } catch (Exception e1) {
            Logger.logException(e1);
        } catch (OutOfMemoryError e2) {
            Logger.logException(e2);
            BitmapRecycler.recycleBitmap(bitmap);
            System.gc();
        }
        return bitmap;
    }
}
