/*
 * Applies ReloadTask's result on the UI thread. The grid is restored and an empty list toasts
 * not-found; otherwise keyword mode is left and the adapter's products are replaced.
 */
package com.brirorel.riches.creater.funnyvideo.menushop;

import android.widget.Toast;

import java.util.ArrayList;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * 重新加载数据的处理
 *
 */
class ReloadResultTask implements Runnable {
    private final ArrayList products;
    final ShopListPanel owner;

    ReloadResultTask(ShopListPanel shopListPanel, ArrayList arrayList) {
        this.owner = shopListPanel;
        this.products = arrayList;
    }

    public void run() {
        this.owner.setGridVisible(false);
        if (this.products.size() == 0) {
            Toast.makeText(this.owner.activity, R.string.shop_no_found, Toast.LENGTH_LONG).show();
            return;
        }
        this.owner.keywordMode = false;
        AppUtils.hideSoftInput(this.owner.activity, this.owner.keywordInput);
        this.owner.adapter.setProducts(this.products);
        ShopListPanel shopListPanel = this.owner;
        // ReloadTask set pageIndex to 0 before fetching page 1, so this leaves it at 1. After an
        // empty result it stays 0.
        shopListPanel.pageIndex++;
    }
}
