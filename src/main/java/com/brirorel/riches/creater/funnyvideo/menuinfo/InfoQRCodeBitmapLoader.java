/*
 * Builds the share QR image: it picks the share link, downloads the user's avatar, shrinks and
 * rounds it, and encodes the link into a QR bitmap with the avatar passed in. It stores that
 * bitmap on the activity and posts InfoQRCodeShowResult to the UI thread. Because run opens a
 * network stream, it has to execute off the main thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.utils.zxing.QrEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class InfoQRCodeBitmapLoader implements Runnable {
    final InfoQRCodeActivity activity;

    InfoQRCodeBitmapLoader(InfoQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String link;
        String dnsIP;
        // A non-empty extendId gives a link built from it; otherwise the link is a share URL built
        // from four empty strings.
        if (!TextUtils.isEmpty(activity.extendId)) {
            link = AppUtils.convertUrl(UrlBuilder.buildEmptyShareUrl(activity.extendId));
        } else {
            link = AppUtils.convertUrl(UrlBuilder.buildShareUrl("", "", "", ""));
        }
        // dnsIP holds the address derived from userName that the avatar is downloaded from.
        dnsIP = UrlBuilder.toNullSafeJpgName(activity.userName);

        Bitmap image = null;
        InputStream in = null;
        try {
            URL url = new URL(dnsIP);
            in = url.openStream();
            image = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.logException(e);
        } catch (OutOfMemoryError e) {
            Logger.logException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }

        // Fall back to the default head image when the avatar could not be loaded
        if (BitmapRecycler.isNullOrRecycled(image)) {
            image = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_head_define);
        }

        // A failure while scaling or rounding is logged and leaves image as it was at that step.
        try {
            int size = AppUtils.dipToPx(activity, 80);
            image = BitmapUtils.scaleBitmapSafe(image, size, size, true);
            image = BitmapUtils.roundCorners(image, AppUtils.dipToPx(activity, 130), true);
        } catch (Exception e) {
            Logger.logException(e);
        } catch (OutOfMemoryError e) {
            Logger.logException(e);
        }

        // The QR is encoded at 650 dp square with the processed avatar, which has to happen before
        // that avatar is recycled below.
        Bitmap qr = QrEncoder.encode(link,
                AppUtils.dipToPx(activity, 650),
                AppUtils.dipToPx(activity, 650),
                image);
        // qrBitmap is set here, before posting, because InfoQRCodeShowResult reads it on the UI
        // thread.
        activity.qrBitmap = new BitmapDrawable(qr);
        BitmapRecycler.recycleBitmap(image);

        activity.runOnUiThread(new InfoQRCodeShowResult(this, link));
    }
}
