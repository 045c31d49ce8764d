/*
 * Opens ProductDetailActivity for the tapped stored product, passing it under the BeanProduct
 * extra and applying the app's screen transition.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brirorel.riches.creater.funnyvideo.menushop.bean.Product;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class StoredItemClickListener implements AdapterView.OnItemClickListener {
	final ProductStoredActivity activity;

	StoredItemClickListener(ProductStoredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity,
				ProductDetailActivity.class);
		// The position is looked up in the stored adapter, so it must index the same list the view
		// is showing.
		Product product = this.activity.storedAdapter.getProduct(position);
		// This key must match the one the detail screen reads the product from.
		intent.putExtra("BeanProduct", product);
		activity.startActivity(intent);
		AppUtils.overrideTransition(activity);
	}

}
