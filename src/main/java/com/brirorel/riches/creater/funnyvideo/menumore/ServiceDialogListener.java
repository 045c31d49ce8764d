/*
 * Handles the service button of the payment-failed dialog by opening the URL held in the
 * app_service_url_group string resource; the dialog and button arguments are not used.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.content.DialogInterface;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class ServiceDialogListener implements DialogInterface.OnClickListener {
    final VipPurchaseController owner;

    ServiceDialogListener(VipPurchaseController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.openUrl(owner.activity,
                owner.activity.getString(R.string.app_service_url_group));
    }
}
