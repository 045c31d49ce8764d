/*
 * Opens ProductDetailActivity for the tapped grid item. The adapter's product at the tapped
 * position goes in as the BeanProduct extra, and AppUtils.overrideTransition is applied once the
 * activity has been started.
 */
package com.brirorel.riches.creater.funnyvideo.menushop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brirorel.riches.creater.funnyvideo.menushop.shop.ProductDetailActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * 点击事件
 *
 */
class ProductClickListener implements AdapterView.OnItemClickListener {
    final ShopListPanel owner;

    ProductClickListener(ShopListPanel shopListPanel) {
        this.owner = shopListPanel;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.owner.activity, ProductDetailActivity.class);
        intent.putExtra("BeanProduct", this.owner.adapter.getProduct(position));
        this.owner.activity.startActivity(intent);
        AppUtils.overrideTransition(this.owner.activity);
    }
}
