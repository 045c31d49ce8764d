/*
 * Fetches page pageIndex + 1 on a worker thread, by keyword search in keyword mode and from the
 * plain listing otherwise. The list goes to ShopListPanel.appendResults for the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menushop;

import java.util.ArrayList;

import com.brirorel.riches.creater.funnyvideo.menushop.bean.ProductApi;

/**
 * 加载最下一页
 */
class LoadNextPageTask implements Runnable {
    final ShopListPanel owner;

    LoadNextPageTask(ShopListPanel shopListPanel) {
        this.owner = shopListPanel;
    }

    public void run() {
        ArrayList products;
        if (this.owner.keywordMode) {
            products = ProductApi.getInstance().searchProducts(this.owner.activity, this.owner.keyword, this.owner.pageIndex + 1);
            this.owner.appendResults(products);
            return;
        }
        // The true fetch comes first. If it returns products they are shown at once and the false
        // fetch still runs after; if it is empty, the false fetch's result is shown instead.
        products = ProductApi.getInstance().fetchProducts(this.owner.activity, null, this.owner.pageIndex + 1, true);
        if (products.size() > 0) {
            this.owner.appendResults(products);
            ProductApi.getInstance().fetchProducts(this.owner.activity, null, this.owner.pageIndex + 1, false);
            return;
        }
        this.owner.appendResults(ProductApi.getInstance().fetchProducts(this.owner.activity, null, this.owner.pageIndex + 1, false));
    }
}
