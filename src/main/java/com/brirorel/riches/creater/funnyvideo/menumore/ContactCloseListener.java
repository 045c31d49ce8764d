/*
 * Closes the contact screen on any click, since the view id is not checked.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.view.View;

class ContactCloseListener implements View.OnClickListener {
    final ContactUsActivity activity;

    ContactCloseListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
