/*
 * Releases the pixel memory of Android bitmaps by calling recycle on single bitmaps, on the bitmap
 * inside a BitmapDrawable, or on each element of a list. It also reports whether a bitmap or
 * drawable is null or already recycled. The list methods hand each element to the single-item
 * methods, and recycleAll runs them over the two static lists the class holds.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BitmapRecycler {
	
	private static final ArrayList bitmaps = new ArrayList();
	private static final ArrayList drawables = new ArrayList();

	/**
	 * Returns null once a live bitmap has been recycled, so callers can write bmp =
	 * recycleBitmap(bmp); a null or already recycled input comes back unchanged.
	 */
	public static Bitmap recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		return bitmap;
	}
	
	public static void recycleAll() {
		recycleBitmaps(bitmaps);
		recycleDrawables(drawables);
	}
	
	public static void recycleDrawable(final BitmapDrawable bitmapDrawable) {
		if (bitmapDrawable != null) {
			final Bitmap bitmap = bitmapDrawable.getBitmap();
			recycleBitmap(bitmap);
			bitmapDrawable.setCallback(null);
		}
	}
	
	public static void recycleBitmaps(final List bitmaps) {
	  	if (bitmaps != null ) {
	  		final Iterator iterator = bitmaps.iterator();
	  		while (iterator.hasNext()) {
	  			// Each element must be a Bitmap or null; any other type throws ClassCastException
	  			// here.
	  			final Bitmap bitmap = (Bitmap) iterator.next();
	  			recycleBitmap(bitmap);
	  		}
	  	}
	}
	
	public static void recycleDrawables(final List bitmapDrawables) {
	  	if (bitmapDrawables != null ) {
	  		final Iterator iterator = bitmapDrawables.iterator();
	  		while (iterator.hasNext()) {
	  			final BitmapDrawable bitmapDrawable = (BitmapDrawable) iterator.next();
	  			recycleDrawable(bitmapDrawable);
	  		}
	  	}
	}

	public static boolean isNullOrRecycled(final Bitmap bitmap) {
		return (null == bitmap || bitmap.isRecycled());
	}

	public static boolean isDrawableNullOrRecycled(final BitmapDrawable bitmapDrawable) {
		if (null == bitmapDrawable) {
			return true;
		} else {
			return isNullOrRecycled(bitmapDrawable.getBitmap());
		}
	}
}
