/*
 * Caches the image and three text views of one product row so ProductAdapter can rebind a recycled
 * row without searching it again.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;

class ProductViewHolder {

	ImageView image;
	TextView name;
	TextView intro;
	TextView sold;
	
	final ProductAdapter adapter;
	
	ProductViewHolder(ProductAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Must run once on the freshly inflated product_item view before the holder is used, or the
	 * fields stay null.
	 */
	final void bindViews(View container) {
		this.image = (ImageView) container.findViewById(R.id.product_img_url);
		this.name = (TextView) container.findViewById(R.id.product_name);
		this.intro = (TextView) container.findViewById(R.id.product_description);
		this.sold = (TextView) container.findViewById(R.id.product_sell_out);
	}
}
