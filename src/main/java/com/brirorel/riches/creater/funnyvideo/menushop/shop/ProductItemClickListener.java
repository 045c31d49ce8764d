/*
 * Opens ProductDetailActivity for the tapped row and applies the app's transition. It passes the
 * adapter's product at that position under the BeanProduct extra, the same key
 * ExchangeConfirmListener uses.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class ProductItemClickListener implements AdapterView.OnItemClickListener{
    final ProductListActivity activity;
    ProductItemClickListener(ProductListActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapter, View convert,
                            int position, long id) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("BeanProduct", activity.productAdapter.getProduct(position));
        activity.startActivity(intent);
        AppUtils.overrideTransition(activity);
    }
}
