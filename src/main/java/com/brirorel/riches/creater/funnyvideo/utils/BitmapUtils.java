/*
 * Decodes, scales, rounds and captures Android bitmaps. The two loaders decode twice: first they
 * read only the image bounds, then they decode with an integer subsample factor taken from a
 * target width. The scaling methods build a scale Matrix, copy the source through
 * Bitmap.createBitmap, and can recycle the source through BitmapRecycler when a new bitmap was
 * produced. Every method except roundCorners and captureView is synchronized on the class, so
 * those calls run one at a time across threads.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class BitmapUtils {

	public synchronized static Bitmap loadScaledResource(final Context context,
			final int id, final int targetWidth) {
		final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), id, bitmapOptions);

		// Integer division picks the factor: a 1000-pixel-wide image with targetWidth 300 gives 3.
		// Any target wider than the image gives 0, which is replaced by 1 (full size), and a
		// targetWidth of 0 throws ArithmeticException.
		final int sampleSize = bitmapOptions.outWidth / targetWidth;
		bitmapOptions.inSampleSize = sampleSize != 0 ? sampleSize : 1;
		bitmapOptions.inJustDecodeBounds = false;
		final Bitmap scaled = BitmapFactory.decodeResource(
				context.getResources(), id, bitmapOptions);

		return scaled;
	}

	public synchronized static Bitmap scaleBitmapAnchored(Bitmap bitmap,
			final int reqWidth, final int reqHeight, final float anchorX,
			final float anchorY, final float rotation, final boolean recycle) {

		if (BitmapRecycler.isNullOrRecycled(bitmap)) {
			return null;
		}

		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();

		// Returns the same instance when no work is needed. A requested size of 0 in either
		// dimension keeps that source dimension, so 200x100 with reqWidth 100 and reqHeight 0
		// scales by 0.5 and 1 to 100x100.
		if (width == reqWidth && height == reqHeight && rotation == 0) {
			return bitmap;
		}

		final int w = reqWidth == 0 ? width : reqWidth;
		final int h = reqHeight == 0 ? height : reqHeight;

		final Matrix matrix = new Matrix();
		final float scalex = (float) w / width;
		final float scaley = (float) h / height;

		matrix.postScale(scalex, scaley, anchorX, anchorY);

		final Bitmap ret = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);

		// createBitmap can hand back the source itself, so the source is recycled only when the
		// result's hash code differs from the source's.
		if (recycle && ret.hashCode() != bitmap.hashCode()) {
			BitmapRecycler.recycleBitmap(bitmap);
		}

		return ret;
	}

	public synchronized static Bitmap scaleBitmapSafe(Bitmap bitmap,
			final int reqWidth, final int reqHeight, final boolean recycle) {
		Bitmap ret = null;

		if (BitmapRecycler.isNullOrRecycled(bitmap)) {
			return null;
		}

		try {
			final int width = bitmap.getWidth();
			final int height = bitmap.getHeight();

			if (width == reqWidth && height == reqHeight) {
				return bitmap;
			}

			final int w = reqWidth == 0 ? width : reqWidth;
			final int h = reqHeight == 0 ? height : reqHeight;

			final Matrix matrix = new Matrix();
			final float scalex = (float) w / width;
			final float scaley = (float) h / height;
			matrix.postScale(scalex, scaley);

			ret = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

			if (recycle && ret.hashCode() != bitmap.hashCode()) {
				BitmapRecycler.recycleBitmap(bitmap);
			}
		} catch (final Throwable t) {
			// Any failure, including OutOfMemoryError, is logged and turned into a null result.
			// The source is still recycled when recycle is set, so callers must not reuse it.
			Logger.logException(t);

			if (recycle) {
				BitmapRecycler.recycleBitmap(bitmap);
			}

			ret = null;
		}

		return ret;
	}

	public static Bitmap roundCorners(Bitmap bitmap, final int cornerRadius,
			boolean recycle) {
		Bitmap output;
		try {
			output = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(output);

			final Paint paint = new Paint();
			final Rect rect1 = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			final Rect rect2 = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			final RectF rectF = new RectF(rect2);

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(Color.BLACK);
			// A black rounded rectangle on a transparent ARGB_8888 canvas acts as a mask. Drawing
			// with SRC_IN then keeps source pixels only where the mask is opaque, leaving the
			// corners transparent.
			canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect1, rect2, paint);
			if (recycle) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			// On failure, including a null bitmap or running out of memory, the input itself is
			// returned unchanged.
			output = bitmap;
		} catch (OutOfMemoryError e) {
			output = bitmap;
		}
		return output;
	}

	public static Bitmap captureView(View view) {
		final boolean wasEnabled = view.isDrawingCacheEnabled();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		final Bitmap cache = view.getDrawingCache();
		// The drawing cache is destroyed right after, so its pixels are copied first; the view's
		// previous cache setting is then restored.
		final Bitmap ret = cache == null ? null : cache.copy(cache.getConfig(), false);
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(wasEnabled);
		return ret;
	}

	public synchronized static Bitmap loadScaledFile(String path, int targetWidth) {
		final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bitmapOptions);

		int sampleSize = bitmapOptions.outWidth / targetWidth;
		bitmapOptions.inSampleSize = sampleSize != 0 ? sampleSize : 1;
		bitmapOptions.inJustDecodeBounds = false;
		final Bitmap scaled = BitmapFactory
				.decodeFile(path, bitmapOptions);

		return scaled;
	}

	public synchronized static Bitmap scaleToWidth(final Bitmap src,
			int targetWidth, final boolean recycle) {
		Bitmap ret = null;

		if (BitmapRecycler.isNullOrRecycled(src)) {
			return null;
		}

		final int height = src.getHeight();
		final int width = src.getWidth();

		targetWidth = targetWidth == 0 ? width : targetWidth;

		// Height follows the width ratio, so both scale factors are equal: 400x300 to width 200
		// gives ratio 0.75, scalex 0.5 and scaley 200*0.75/300 = 0.5, producing 200x150.
		if (width != targetWidth) {
			final Matrix matrix = new Matrix();
			final float ratio = (float) height / width;
			final float scalex = (float) targetWidth / width;
			final float scaley = targetWidth * ratio / height;
			matrix.postScale(scalex, scaley);

			ret = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);

			if (recycle && !src.equals(ret) && src.hashCode() != ret.hashCode()) {
				BitmapRecycler.recycleBitmap(src);
			}
			return ret;
		} else {
			return src;
		}
	}
}
