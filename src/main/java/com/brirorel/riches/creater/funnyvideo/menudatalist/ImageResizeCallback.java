/*
 * After an image loads, resizes its view to the holder's content width while keeping the bitmap's
 * aspect ratio, then fades it in unless it came from cache.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;
import com.brirorel.riches.creater.funnyvideo.utils.LoadListener;

class ImageResizeCallback implements LoadListener {

	private final ImageView imageView;

	private final boolean animate;
	final ItemViewHolder owner;

	ImageResizeCallback(ItemViewHolder owner, ImageView imageView, boolean animate) {
		this.owner = owner;
		this.imageView = imageView;
		this.animate = animate;
	}

	@Override
	public void onLoadFinished(boolean success) {
		// A failed load or a missing view changes nothing.
		if (imageView == null || !success)
			return;
		Drawable bg = imageView.getBackground();
		if (bg != null) {
			// The cast requires the background to be a BitmapDrawable.
			BitmapDrawable bd = (BitmapDrawable) bg;
			Bitmap bitmap = bd.getBitmap();
			if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
				int bWidth = bitmap.getWidth();
				int bHeight = bitmap.getHeight();
				int viewWidth = owner.getContentWidth();
				// keep the bitmap's aspect ratio at the content width
				int viewHeight = (int) ((float) (bHeight * viewWidth) / bWidth);
				// Example: a 400 x 200 bitmap at a content width of 700 gets a height of 200 * 700
				// / 400 = 350.
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				params.width = viewWidth;
				params.height = viewHeight;
				imageView.setLayoutParams(params);
			}
			// The fade still runs when the bitmap was recycled and no resize took place.
			if (!animate)
				imageView.startAnimation(ItemViewHolder.itemAnimation);
		}
	}

}
