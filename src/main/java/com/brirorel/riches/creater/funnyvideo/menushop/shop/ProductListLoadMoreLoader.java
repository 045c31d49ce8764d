/*
 * Fetches the page after pageIndex for the product list and passes it to appendProducts. The
 * loaded flag picks the source: true, set after a keyword search, pages through search results;
 * false, set after a category refresh, pages through the category.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.menushop.bean.Product;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.ProductApi;

import java.util.ArrayList;

class ProductListLoadMoreLoader implements Runnable {

    final ProductListActivity activity;

    ProductListLoadMoreLoader(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loaded) {
            ArrayList<Product> list = ProductApi.getInstance().searchProducts(
                    activity, activity.keyword, activity.pageIndex + 1);
            activity.appendProducts(list);
        } else {
            ArrayList<Product> list = ProductApi.getInstance()
                    .fetchProducts(activity,
                            activity.productType.getId(),
                            activity.pageIndex + 1, true);
            if (list.size() > 0) {
                activity.appendProducts(list);
                (ProductApi.getInstance()).fetchProducts(activity, activity.productType.getId(),
                        activity.pageIndex + 1, false);

            } else {
                // When the fetch with flag true returns no products, the fetch with flag false
                // supplies the page instead.
                ArrayList<Product> cached = (ProductApi.getInstance())
                        .fetchProducts(activity, activity.productType.getId(),
                                activity.pageIndex + 1, false);
                activity.appendProducts(cached);
            }
        }
    }
}
