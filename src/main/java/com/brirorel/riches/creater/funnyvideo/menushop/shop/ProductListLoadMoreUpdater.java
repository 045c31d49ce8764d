/*
 * Applies a fetched next page on the UI thread. It hides the loading state, then either appends
 * the products and advances pageIndex, or shows a toast when the page is empty.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

import java.util.ArrayList;

class ProductListLoadMoreUpdater implements Runnable {

    final ProductListActivity activity;
    private final ArrayList products;

    ProductListLoadMoreUpdater(ProductListActivity activity, ArrayList products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public void run() {
        activity.showLoading(false);
        // An empty page leaves pageIndex unchanged, so the next load-more asks for the same page
        // again.
        if (products.size() == 0) {
            Toast.makeText(activity, R.string.no_goods, Toast.LENGTH_LONG)
                    .show();
        } else {
            AppUtils.hideSoftInput(activity,
                    activity.searchEdit);
            activity.productAdapter.appendProducts(products);
            activity.pageIndex++;
        }
    }

}
