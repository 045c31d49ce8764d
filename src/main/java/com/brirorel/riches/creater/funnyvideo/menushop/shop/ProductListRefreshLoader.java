/*
 * Reloads the first page of the current product category, resetting pageIndex to 0, and passes the
 * products to showProducts.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.menushop.bean.Product;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.ProductApi;

import java.util.ArrayList;

class ProductListRefreshLoader implements Runnable {

    final ProductListActivity activity;

    ProductListRefreshLoader(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageIndex = 0;
        ArrayList<Product> products = ProductApi.getInstance()
                .fetchProducts(activity, activity.productType.getId(), 1, true);
        // Page 1 is fetched with flag true first. If that yields products they are shown and the
        // same fetch is repeated with false; otherwise the flag-false result is what gets shown.
        if (products.size() > 0) {
            activity.showProducts(products);
            (ProductApi.getInstance()).fetchProducts(activity, activity.productType.getId(),
                    1, false);

        } else {
            ArrayList<Product> cached = (ProductApi.getInstance())
                    .fetchProducts(activity, activity.productType.getId(), 1, false);
            activity.showProducts(cached);
        }
    }
}
