/*
 * Records the tapped item's position in the activity's bloodTypeIndex, which
 * InfoShowChoiceConfirmListener reads when the choice is confirmed.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.DialogInterface;

class InfoShowChoiceListener implements DialogInterface.OnClickListener {
    final InfoShowActivity activity;

    InfoShowChoiceListener(InfoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.bloodTypeIndex = which;
    }
}
