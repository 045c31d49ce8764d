/*
 * Keeps process-wide BitmapDrawables decoded from fixed drawable resources. Each getter checks its
 * static field with BitmapRecycler.isDrawableNullOrRecycled and decodes the resource only then, so
 * repeated calls share one bitmap. releaseAll recycles the fields, after which the next getter
 * call decodes afresh. Some getters decode the same resource id into separate fields, so those
 * bitmaps are held twice.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;

public class IconCache {
	/**
	 * Fields are static, so decoded bitmaps outlive any single Activity; the Context is used only
	 * for its Resources at decode time.
	 */
	private static BitmapDrawable deleteIcon, moreIcon, refreshIcon, backIcon, emptyIcon, errorIcon, playIcon, commentIcon, likeIcon, favoriteIcon, shareIcon, loadingIcon;
	
	private static BitmapDrawable placeholderIcon;
	
	/**
	 * Decodes on first use or after releaseAll. getShareIcon decodes the same resource id but
	 * keeps its own copy in loadingIcon.
	 */
	public static BitmapDrawable getPlaceholderIcon(Context context) {
		if(BitmapRecycler.isDrawableNullOrRecycled(placeholderIcon)) {
            placeholderIcon = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), 2130837649));
		}
		return placeholderIcon;
	}

	
	public static BitmapDrawable getErrorIcon(Context context) {
		if (BitmapRecycler.isDrawableNullOrRecycled(errorIcon))
            errorIcon = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), 2130837582));

		return errorIcon;
	}
	
	
	public static BitmapDrawable getEmptyIcon(Context context) {
		if (BitmapRecycler.isDrawableNullOrRecycled(emptyIcon))
            emptyIcon = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), 2130837582));

		return emptyIcon;
	}
	
	/**
	 * The bitmap is stored in the shareIcon field, so releaseAll's shareIcon entry frees what this
	 * getter returns.
	 */
	public static BitmapDrawable getFavoriteIcon(Context context) {
		if (BitmapRecycler.isDrawableNullOrRecycled(shareIcon))
            shareIcon = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), 2130837692));

		return shareIcon;
	}
	
	/**
	 * Caches into favoriteIcon, so releaseAll's favoriteIcon entry frees what this returns.
	 */
	public static BitmapDrawable getDeleteIcon(Context context) {
		if (BitmapRecycler.isDrawableNullOrRecycled(favoriteIcon))
            favoriteIcon = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), 2130837693));

		return favoriteIcon;
	}
	
	public static BitmapDrawable getCommentIcon(Context context) {
		if (BitmapRecycler.isDrawableNullOrRecycled(commentIcon))
            commentIcon = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), 2130837694));

		return commentIcon;
	}
	
	/**
	 * Caches into deleteIcon; getMoreIcon decodes the same resource id into moreIcon.
	 */
	public static BitmapDrawable getRefreshIcon(Context context) {
		if (BitmapRecycler.isDrawableNullOrRecycled(deleteIcon))
            deleteIcon = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), 2130837583));

		return deleteIcon;
	}
	
	public static BitmapDrawable getMoreIcon(Context context) {
		if (BitmapRecycler.isDrawableNullOrRecycled(moreIcon))
            moreIcon = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), 2130837583));

		return moreIcon;
	}
	
	/**
	 * Caches into refreshIcon.
	 */
	public static BitmapDrawable getBackIcon(Context context) {
		if (BitmapRecycler.isDrawableNullOrRecycled(refreshIcon))
            refreshIcon = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), 2130837584));
		return refreshIcon;
	}
	
	/**
	 * Caches into loadingIcon.
	 */
	public static BitmapDrawable getShareIcon(Context context) {
		if(BitmapRecycler.isDrawableNullOrRecycled(loadingIcon)) {
			loadingIcon = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), 2130837649));
		}
		return loadingIcon;
	}
	
	/**
	 * Recycles each cached drawable. A drawable handed out earlier cannot be drawn afterwards, and
	 * the next getter call decodes a fresh one.
	 */
	public static void releaseAll() {
		BitmapRecycler.recycleDrawable(emptyIcon);
		BitmapRecycler.recycleDrawable(errorIcon);
		BitmapRecycler.recycleDrawable(shareIcon);
		BitmapRecycler.recycleDrawable(favoriteIcon);
		BitmapRecycler.recycleDrawable(commentIcon);
		BitmapRecycler.recycleDrawable(playIcon);
		BitmapRecycler.recycleDrawable(likeIcon);
		
		BitmapRecycler.recycleDrawable(deleteIcon);
		BitmapRecycler.recycleDrawable(moreIcon);
		BitmapRecycler.recycleDrawable(refreshIcon);
		BitmapRecycler.recycleDrawable(backIcon);
		BitmapRecycler.recycleDrawable(loadingIcon);
		
		BitmapRecycler.recycleDrawable(placeholderIcon);
	}
}
