/*
 * Load callback for one product logo. It starts the adapter's fade-in on the row image only when
 * the logo was not cached beforehand and loaded successfully, so cached logos appear without
 * animating.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.utils.LoadListener;

class ProductImageListener implements LoadListener {
	final ProductAdapter adapter;
	private final boolean cached;
	private final ProductViewHolder holder;

	ProductImageListener(ProductAdapter adapter, boolean cached, ProductViewHolder holder) {
		this.adapter = adapter;
		this.cached = cached;
		this.holder = holder;
	}

	@Override
	public void onLoadFinished(boolean isSucess) {
		if (!this.cached && isSucess) {
			this.holder.image.startAnimation(this.adapter.fadeIn);
		}
	}

}
