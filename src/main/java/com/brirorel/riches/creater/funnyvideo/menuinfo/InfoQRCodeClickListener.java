/*
 * Handles the QR page's share and back buttons; sharing only proceeds once the QR has been loaded,
 * otherwise a not-loaded toast is shown.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.view.View;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;

class InfoQRCodeClickListener implements View.OnClickListener {
    final InfoQRCodeActivity activity;

    InfoQRCodeClickListener(InfoQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_info_share:
                if (activity.loaded) {
                    // If the tip text lacks the marker string, the screenshot is saved at once;
                    // otherwise the tip is made visible and message 1 is sent after 10 ms so
                    // InfoQRCodeHandler captures once the tip is shown.
                    if (!activity.loadingText.getText().toString().contains("xiacat")) {
                        activity.saveScreenshot();
                    } else {
                        // Show the share tip first and capture once it is on screen
                        activity.loadingText.setVisibility(View.VISIBLE);
                        activity.uiHandler.sendEmptyMessageDelayed(1, 10);
                    }
                } else {
                    Toast.makeText(activity, R.string.inp_prog_not_loaded, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_app_back:
                activity.finish();
                break;
        }
    }
}
