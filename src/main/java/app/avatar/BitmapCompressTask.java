/*
 * Background JPEG encoder for AvatarUploadTask step 1. doInBackground compresses the first bitmap
 * argument off the main thread. onPostExecute then runs on the main thread, stores the bytes in
 * the owner, and either advances it to step 2 or fails it when no bytes were produced.
 */
package app.avatar;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.emoticon.EmoticonText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class BitmapCompressTask extends AsyncTask<Bitmap, Void, byte[]> {

    private AvatarUploadTask owner;

    BitmapCompressTask(final AvatarUploadTask owner) {
        super();

        this.owner = owner;
    }

    @Override
    protected final byte[] doInBackground(final Bitmap... params) {
        return compressJpeg(params);
    }

    @Override
    protected final void onPostExecute(final byte[] compressedBmp) {
        super.onPostExecute(compressedBmp);

        owner.bytes = compressedBmp;

        if (owner.bytes != null && owner.bytes.length != 0) {
            owner.nextStep();
        } else {
            owner.failInternal();
        }
    }

    private static byte[] compressJpeg(final Bitmap... srcBitmap) {
        // Only the first argument is encoded; any further bitmaps are ignored.
        final Bitmap bmp = srcBitmap[0];
        final ByteArrayOutputStream os = new ByteArrayOutputStream();

        // JPEG quality 50 on the 0 to 100 scale.
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, os);

        final byte[] result = os.toByteArray();

        try {
            os.close();
        } catch (IOException e) {
            // won't happen
            e.printStackTrace();
            EmoticonText.error();
        }

        return result;
    }
}
