/*
 * Shows the overlay title once the video thumbnail load finishes, whether or not the load
 * succeeded.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.utils.LoadListener;

class ImageLoadAnimCallback implements LoadListener {

	private final boolean animate;
	final ItemViewHolder owner;

	ImageLoadAnimCallback(ItemViewHolder owner, boolean animate) {
		this.owner = owner;
		this.animate = animate;
	}

	@Override
	public void onLoadFinished(boolean success) {
		owner.overlayText.setVisibility(View.VISIBLE);
		// The flag holds whether the image was already cached at bind time, so the fade-in plays
		// only for images that had to load.
		if (!animate) {
			owner.videoThumbImage.startAnimation(ItemViewHolder.itemAnimation);
		}
	}

}
