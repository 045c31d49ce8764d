/*
 * Reacts to a change in the image gallery's selection by moving the page indicator and restarting
 * the 3000 ms auto-advance timer.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final ProductDetailActivity activity;

    SpinnerItemSelectedListener(ProductDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {

        // DetailHelper is created on the first selection, using the gallery's item count at that
        // moment.
        if(activity.dialogHelper==null){
            activity.dialogHelper=new DetailHelper(activity,activity.imageGallery.getAdapter().getCount(),activity.couponLayout);
        }

        activity.dialogHelper.selectIndicator(position);

        // Pending messages are removed first so only one timer runs, and a manual change delays
        // the next advance by a full 3000 ms.
        activity.handler.removeMessages(0);
        activity.handler.sendEmptyMessageDelayed(0, 3000);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
