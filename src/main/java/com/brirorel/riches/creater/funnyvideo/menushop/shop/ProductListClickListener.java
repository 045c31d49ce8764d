/*
 * Handles the product list screen's buttons by view id. The sort button starts a keyword search
 * through searchProducts, back finishes the activity, and the contact button opens
 * ProductStoredActivity with the app's transition; other ids are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class ProductListClickListener implements View.OnClickListener {

    final ProductListActivity activity;

    ProductListClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.merchandise_select_sort:
                activity.searchProducts();
                break;

            case R.id.common_back_button:
                activity.finish();
                break;
            case R.id.common_contact_button:
                Intent intent = new Intent(activity,
                        ProductStoredActivity.class);
                activity.startActivity(intent);
                AppUtils.overrideTransition(activity);
                break;
        }
    }
}
