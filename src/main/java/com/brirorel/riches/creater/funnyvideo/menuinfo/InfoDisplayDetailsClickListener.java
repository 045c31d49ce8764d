/*
 * Routes taps on the details page: the share button opens the QR page, the highscore item opens
 * the stage page, and back closes the screen.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class InfoDisplayDetailsClickListener implements View.OnClickListener {
    final InfoDisplayDetailsActivity activity;

    InfoDisplayDetailsClickListener(InfoDisplayDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn:
                Intent intentQR = new Intent(activity, InfoQRCodeActivity.class);
                // The extendsId extra is copied only when the incoming intent carried a non-empty
                // one; when it is absent or empty, no such extra is set, while userName is always
                // passed.
                String extendsId = activity.getIntent().getStringExtra("extendsId");
                if (!TextUtils.isEmpty(extendsId)) {
                    intentQR.putExtra("extendsId", extendsId);
                }
                intentQR.putExtra("userName", activity.userName);
                activity.startActivity(intentQR);
                AppUtils.overrideTransition(activity);
                break;
            // Each navigation branch applies overrideTransition right after startActivity; back
            // only finishes, and unmatched ids are ignored.
            case R.id.menu_item_highscore:
                activity.startActivity(new Intent(activity, JieDuanActivity.class));
                AppUtils.overrideTransition(activity);
                break;
            case R.id.btn_back:
                activity.finish();
                break;
        }
    }
}
