/*
 * Routes clicks on the add-info screen: the back layout finishes the activity and the save button
 * calls saveInfo; clicks from any other view id are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

class AddInfoClickListener implements View.OnClickListener {
    final AddXiaoYouInfoActivity activity;

    AddInfoClickListener(AddXiaoYouInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                activity.finish();
                break;
            case R.id.save_button:
                activity.saveInfo();
                break;
        }
    }
}
