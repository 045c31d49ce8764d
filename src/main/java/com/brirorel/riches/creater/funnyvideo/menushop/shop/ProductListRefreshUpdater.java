/*
 * Replaces the list contents with a refreshed category page on the UI thread, or shows a toast
 * when the page is empty.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

import java.util.ArrayList;

class ProductListRefreshUpdater implements Runnable {

    final ProductListActivity activity;
    private final ArrayList products;

    ProductListRefreshUpdater(ProductListActivity activity, ArrayList products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public void run() {
        activity.setEmptyState(false);
        if (products.size() == 0) {
            Toast.makeText(activity, R.string.no_goods, Toast.LENGTH_LONG)
                    .show();
        } else {
            // Clearing loaded makes ProductListLoadMoreLoader page through the category rather
            // than the last search. pageIndex goes from 0 to 1.
            activity.loaded = false;
            AppUtils.hideSoftInput(activity, activity.searchEdit);
            activity.productAdapter.setProducts(products);
            activity.pageIndex++;
        }
    }

}
