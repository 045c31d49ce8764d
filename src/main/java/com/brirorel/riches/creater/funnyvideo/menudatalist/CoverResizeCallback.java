/*
 * Resizes an ImageView after its image finishes loading, so the view spans the presenter's content
 * width and keeps the bitmap's aspect ratio. Nothing changes if the load failed, the view is null,
 * the background is missing or the bitmap is null or recycled.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;
import com.brirorel.riches.creater.funnyvideo.utils.LoadListener;

class CoverResizeCallback implements LoadListener {
    
    final DetailsPresenter presenter;
    
    private final ImageView imageView;

    CoverResizeCallback(DetailsPresenter presenter, ImageView imageView) {
        this.presenter = presenter;
        this.imageView = imageView;
    }
   
    public void onLoadFinished(boolean isSuccess) {
        if (imageView != null && isSuccess) {
            Drawable drawable = imageView.getBackground();
            
            if (drawable != null) {
                // The loaded image is read from the view's background and cast to BitmapDrawable,
                // so a background of any other Drawable type would throw ClassCastException here.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                
                if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    
                    int width = presenter.getContentWidth();
                    // Height follows the width ratio. For example, a 400 by 300 bitmap with a
                    // content width of 1060 gives 300 * 1060 = 318000, and 318000 / 400.0 = 795.
                    int height = (int) (bitmapHeight * width / (float) bitmapWidth);
                    
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    lp.width = width;
                    lp.height = height;
                    imageView.setLayoutParams(lp);
                }
            }
        }
    }
}
