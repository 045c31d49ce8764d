/*
 * Runs a keyword search for page 1, first resetting pageIndex to 0. It posts the results to
 * ProductListUpdater on the UI thread, which sets loaded and moves pageIndex to 1.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.menushop.bean.Product;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.ProductApi;

import java.util.ArrayList;

class ProductListLoader implements Runnable {

    final ProductListActivity activity;

    ProductListLoader(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageIndex=0;
        ArrayList<Product> list = ProductApi.getInstance().searchProducts(
                activity, activity.keyword, 1);
        // With an empty keyword nothing is posted to the UI.
        if (TextUtils.isEmpty(activity.keyword))
            return;
        activity.runOnUiThread(new ProductListUpdater(this, list));
    }
}
