/*
 * Calls ShopListPanel.search when the clicked view's id is searchButton; clicks reported from any
 * other view id do nothing.
 */
package com.brirorel.riches.creater.funnyvideo.menushop;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

/**
 * 购物搜索事件点击监听
 *
 */
class SearchClickListener implements View.OnClickListener {
    final ShopListPanel owner;

    SearchClickListener(ShopListPanel shopListPanel) {
        this.owner = shopListPanel;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchButton:
                this.owner.search();
                return;
            default:
                return;
        }
    }
}
