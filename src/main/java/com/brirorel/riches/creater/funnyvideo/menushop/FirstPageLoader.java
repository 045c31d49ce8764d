package com.brirorel.riches.creater.funnyvideo.menushop;

import android.text.TextUtils;

import java.util.ArrayList;

import com.brirorel.riches.creater.funnyvideo.menushop.bean.ProductApi;

/**
 * 按关键词加载第一页数据
 *
 */
class FirstPageLoader implements Runnable {
    final ShopListPanel owner;

    FirstPageLoader(ShopListPanel shopListPanel) {
        this.owner = shopListPanel;
    }

    /**
     * Page 1 is searched; pageIndex is left to the result. If the keyword is empty by the time the
     * reply arrives, nothing is posted.
     */
    public void run() {
        ArrayList products = ProductApi.getInstance().searchProducts(this.owner.activity, this.owner.keyword, 1);
        if (!TextUtils.isEmpty(this.owner.keyword)) {
            this.owner.activity.runOnUiThread(new FirstPageResultTask(this, products));
        }
    }
}
