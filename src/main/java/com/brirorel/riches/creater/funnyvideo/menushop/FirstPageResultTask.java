/*
 * Applies a first-page keyword search result on the UI thread. The grid is always restored. If the
 * keyword box is still shown, the task either toasts that nothing was found or replaces the
 * adapter's products and switches to keyword mode.
 */
package com.brirorel.riches.creater.funnyvideo.menushop;

import android.widget.Toast;

import java.util.ArrayList;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * 显示结果
 *
 */
class FirstPageResultTask implements Runnable {
    private final ArrayList products;
    final FirstPageLoader owner;

    FirstPageResultTask(FirstPageLoader firstPageLoader, ArrayList arrayList) {
        this.owner = firstPageLoader;
        this.products = arrayList;
    }

    public void run() {
        this.owner.owner.setGridVisible(false);
        if (this.owner.owner.keywordInput.isShown()) {
            if (this.products.size() == 0) {
                Toast.makeText(this.owner.owner.activity, R.string.shop_no_found, Toast.LENGTH_LONG).show();
                return;
            }
            this.owner.owner.keywordMode = true;
            AppUtils.hideSoftInput(this.owner.owner.activity, this.owner.owner.keywordInput);
            this.owner.owner.adapter.setProducts(this.products);
            ShopListPanel shopListPanel = this.owner.owner;
            // Set to 1 rather than incremented, because these products replace the earlier list;
            // the next scroll load asks for page 2.
            shopListPanel.pageIndex = 1;
        }
    }
}
