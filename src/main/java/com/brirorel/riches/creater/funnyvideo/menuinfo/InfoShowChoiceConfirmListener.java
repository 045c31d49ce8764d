/*
 * Confirm handler for the blood-type dialog: it writes the entry at the index last recorded by
 * InfoShowChoiceListener into the blood-type text, ignoring the button index it receives.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.DialogInterface;

class InfoShowChoiceConfirmListener implements DialogInterface.OnClickListener {
    final InfoShowActivity activity;
    private final String[] items;

    InfoShowChoiceConfirmListener(InfoShowActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.bloodTypeText.setText(items[activity.bloodTypeIndex]);
    }
}
