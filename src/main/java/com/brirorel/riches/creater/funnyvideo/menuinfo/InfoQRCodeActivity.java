/*
 * Shows a user's name, avatar and QR code, and lets the user share a screenshot of the QR area as
 * an image file. initViews reads the name and extendsId extras, fills the name label, starts the
 * avatar load, wires both buttons to one InfoQRCodeClickListener, shows a progress dialog and
 * starts InfoQRCodeBitmapLoader on a new thread. InfoQRCodeLoader is started only when the intent
 * carries a non-empty userName. saveScreenshot captures qrContainer and passes it to saveBitmap,
 * which writes a JPEG under the storage root and hands the path to ShareHelper. qrBitmap is
 * recycled in onDestroy.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ShareHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.StorageConstants;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class InfoQRCodeActivity extends Activitys {
    String userName;
    String extendId;
    boolean loaded;
    TextView nameText;
    TextView loadingText;
    ImageView avatarView;
    ImageView qrCodeView;
    private RelativeLayout qrContainer;
    private View avatarButton;
    private View shareButton;
    /**
     * Drawable recycled through BitmapRecycler in onDestroy, so it must not be drawn after the
     * activity is destroyed.
     */
    BitmapDrawable qrBitmap;
    Handler uiHandler = new InfoQRCodeHandler(this);

    private void initViews() {
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        extendId = intent.getStringExtra("extendsId");
        nameText = (TextView) findViewById(R.id.tv_info_name);
        loadingText = (TextView) findViewById(R.id.tv_info_loading);
        avatarButton = findViewById(R.id.rl_app_back);
        shareButton = findViewById(R.id.tv_info_share);
        qrCodeView = (ImageView) findViewById(R.id.iv_info);
        avatarView = (ImageView) findViewById(R.id.qr_info_head);
        qrContainer = (RelativeLayout) findViewById(R.id.rl_info);
        // With no name in the intent, the stored user name is shown first and then replaced by the
        // cached nick when one exists. No InfoQRCodeLoader thread is started on this path, and
        // InfoShowActivity.openQrCodePage never adds a userName extra, so it always takes this
        // branch.
        if (TextUtils.isEmpty(userName)) {
            userName = UserPrefs.getUserName(this);
            nameText.setText(getString(R.string.menu_info_name, new Object[]{userName}));
            if (IndexActivity.userInfo != null) {
                String name = IndexActivity.userInfo.getNick();
                if (!TextUtils.isEmpty(name)) {
                    nameText.setText(getString(R.string.menu_info_name, new Object[]{name}));
                }
            }
        } else {
            nameText.setText(getString(R.string.menu_info_name, new Object[]{userName}));
            new Thread(new InfoQRCodeLoader(this)).start();
        }
        // The avatar key comes from userName after any fallback above, so the stored name is used
        // when the intent had none; the image is scaled to 130dp.
        String userNameInUrl = UrlBuilder.toNullSafeJpgName(userName);
        BitmapCache.displayImageScaled(this.avatarView, userNameInUrl, IconCache.getRefreshIcon(this), false, true, AppUtils.dipToPx(this, 130.0f));
        InfoQRCodeClickListener listener = new InfoQRCodeClickListener(this);
        this.avatarButton.setOnClickListener(listener);
        this.shareButton.setOnClickListener(listener);
        ProgressDialogHelper.showProgress(this, R.string.common_wait, true);
        // This loader thread is started on both branches, after the progress dialog is already
        // showing.
        new Thread(new InfoQRCodeBitmapLoader(this)).start();
    }

    // Writes the bitmap to a new file in the storage folder and shares it if anything was written.
    private void saveBitmap(Bitmap bitmap) {
        // success starts true and is decided only by the file check below. A null or recycled
        // bitmap never opens a stream, so the file is never created and nothing is shared.
        boolean success = true;
        FileOutputStream out = null;
        // Each call makes a new UUID-named file with no extension, so repeated shares never
        // overwrite earlier files.
        File file = new File(StorageConstants.storageRootPath, UUID.randomUUID().toString());
        if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
            try {
                out = new FileOutputStream(file);
                // The bitmap is checked again after the stream opens, in case it was recycled in
                // between; if so, an empty file is left behind and fails the length check.
                if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Logger.logException(e);
                    }
                }
            } catch (Exception e2) {
                Logger.logException(e2);
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e3) {
                        Logger.logException(e3);
                    }
                }
            } catch (Throwable th) {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e4) {
                        Logger.logException(e4);
                    }
                }
                throw th;
            }
        }
        // A file that exists but has zero bytes, for example after compress fails partway, counts
        // as a failure and is not shared.
        if (!file.exists() || file.length() <= 0) {
            success = false;
        }
        if (success) {
            new ShareHelper().shareImage(this, file.getAbsolutePath());
        }
    }

    /**
     * The finally block hides loadingText on every outcome, including the early return after a
     * successful save and a failed capture.
     */
    final void saveScreenshot() {
        try {
            Bitmap bmp = BitmapUtils.captureView(this.qrContainer);
            saveBitmap(bmp);
            return;
        } catch (Exception e) {
            Logger.logException(e);
        } catch (OutOfMemoryError e2) {
            Logger.logException(e2);
        } finally {
            this.loadingText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_qr);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapRecycler.recycleDrawable(this.qrBitmap);
    }
}
