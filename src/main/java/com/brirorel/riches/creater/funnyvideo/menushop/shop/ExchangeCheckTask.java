/*
 * Runs on the UI thread once UserInfoLoader has fetched the user's info, and decides whether the
 * chosen quantity can be paid from the user's score. It dismisses the progress dialog, then either
 * buys directly with buyNow(true) or shows a dialog whose yes button hands off to
 * ExchangeConfirmListener.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.app.AlertDialog;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoResult;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class ExchangeCheckTask implements Runnable {

    final UserInfoLoader loader;
    private final InfoResult userInfo;

    ExchangeCheckTask(UserInfoLoader loader, InfoResult userInfo) {
        this.loader = loader;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        // If the progress dialog was already dismissed or the cart label is no longer shown, the
        // result is dropped.
        if (!ProgressDialogHelper.isProgressShowing()
                || !loader.activity.cartText.isShown()) {
            return;
        }
        ProgressDialogHelper.dismissProgress();
        // A null result from the loader only shows the no_goods toast.
        if (userInfo == null) {
            Toast.makeText(loader.activity, R.string.no_goods,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Cost is the per-item score times the quantity field; for example, 50 per item and
            // quantity 3 give 150. QuantityTextWatcher rewrites unparsable text to 1.
            int price = loader.activity.product.getScoreMuch()
                    * Integer.valueOf(loader.activity.quantityEdit
                    .getText().toString().trim());
            // not enough score: offer to buy the missing amount
            if (userInfo.getScoreTotal() < price) {
                AlertDialog.Builder dlgBuilder = DialogFactory
                        .newAlertBuilder(loader.activity);
                dlgBuilder
                        .setTitle(loader.activity.getString(
                                R.string.score_exchange, price));
                dlgBuilder.setMessage(loader.activity.getString(
                        R.string.no_enough_score, userInfo.getScoreTotal()));
                dlgBuilder.setPositiveButton(R.string.yes_button,
                        new ExchangeConfirmListener(this, price, userInfo))
                        .setNegativeButton(R.string.no_button, null).create()
                        .show();
            } else {
                loader.activity.buyNow(true);
            }
        }
    }

}
