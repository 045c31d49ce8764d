/*
 * Reloads the plain product listing from page 1 on a worker thread, resetting pageIndex first and
 * sending the list to ShopListPanel.showResults.
 */
package com.brirorel.riches.creater.funnyvideo.menushop;

import java.util.ArrayList;

import com.brirorel.riches.creater.funnyvideo.menushop.bean.ProductApi;

/**
 * 重新加载
 *
 */
class ReloadTask implements Runnable {
    final ShopListPanel owner;

    ReloadTask(ShopListPanel shopListPanel) {
        this.owner = shopListPanel;
    }

    public void run() {
        this.owner.pageIndex = 0;
        ArrayList products = ProductApi.getInstance().fetchProducts(this.owner.activity, null, 1, true);
        // As in LoadNextPageTask, a non-empty true fetch is shown; otherwise the false fetch's
        // result is.
        if (products.size() > 0) {
            this.owner.showResults(products);
            ProductApi.getInstance().fetchProducts(this.owner.activity, null, 1, false);
            return;
        }
        this.owner.showResults(ProductApi.getInstance().fetchProducts(this.owner.activity, null, 1, false));
    }
}
