/*
 * Handles the page fetched by LoadNextPageTask on the UI thread, hiding the loading view first in
 * every case.
 */
package com.brirorel.riches.creater.funnyvideo.menushop;

import android.widget.Toast;

import java.util.ArrayList;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * 接收到加载更多数据的处理
 *
 */
class LoadMoreResultTask implements Runnable {
    private final ArrayList products;
    final ShopListPanel owner;

    LoadMoreResultTask(ShopListPanel shopListPanel, ArrayList arrayList) {
        this.owner = shopListPanel;
        this.products = arrayList;
    }

    public void run() {
        this.owner.setLoadingVisible(false);
        // An empty page leaves pageIndex unchanged, so a later scroll asks for the same page
        // again.
        if (this.products.size() == 0) {
            Toast.makeText(this.owner.activity, R.string.shop_no_found, Toast.LENGTH_LONG).show();
            return;
        }
        AppUtils.hideSoftInput(this.owner.activity, this.owner.keywordInput);
        this.owner.adapter.appendProducts(this.products);
        ShopListPanel shopListPanel = this.owner;
        // Counted only after the products are appended; for example, pageIndex 2 becomes 3 once
        // page 3 is shown.
        shopListPanel.pageIndex++;
    }
}
