/*
 * Holds the image view of one recycled gallery row so ImageGalleryAdapter avoids repeated view
 * lookups.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.widget.ImageView;

class GalleryViewHolder {

	ImageView image;
	final ImageGalleryAdapter adapter;

	GalleryViewHolder(ImageGalleryAdapter adapter) {
		this.adapter = adapter;
	}

}
