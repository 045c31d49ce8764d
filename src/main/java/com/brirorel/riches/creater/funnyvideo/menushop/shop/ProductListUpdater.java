package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

import java.util.ArrayList;

/**
 * Shows the results of the first search page on the UI thread.
 */
class ProductListUpdater implements Runnable {

    final ProductListLoader loader;
    private final ArrayList products;

    ProductListUpdater(ProductListLoader loader, ArrayList products) {
        this.loader = loader;
        this.products = products;
    }

    @Override
    public void run() {
        // The empty state ends before the visibility check, so it is cleared even when the rest is
        // skipped.
        loader.activity.setEmptyState(false);
        // skip when the search box is no longer shown
        if (!loader.activity.searchEdit.isShown())
            return;
        if (products.size() == 0) {
            Toast.makeText(loader.activity, R.string.no_goods, Toast.LENGTH_LONG)
                    .show();
        } else {
            // Marks search mode, so loading more pages uses the keyword search.
            loader.activity.loaded = true;
            AppUtils.hideSoftInput(loader.activity,
                    loader.activity.searchEdit);
            loader.activity.productAdapter.setProducts(products);
            // pageIndex stays 0 on an empty result, so the next load starts again at page 1.
            loader.activity.pageIndex++;
        }
    }

}
