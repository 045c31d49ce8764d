/*
 * Keeps the quantity field a whole number of at least 1 by rewriting it to 1 after any edit that
 * is below 1 or is not an integer.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;

class QuantityTextWatcher implements TextWatcher {

    final ProductDetailActivity activity;

    QuantityTextWatcher(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable edt) {
        String sQuantity = edt.toString();
        try {
            // Setting the text fires this watcher again, but "1" parses to 1 and causes no further
            // change. An emptied field makes Integer.valueOf throw, so it becomes 1 with a toast.
            Integer iQuantity = Integer.valueOf(sQuantity);
            if (iQuantity < 1) {
                activity.quantityEdit.setText("1");
            }
        } catch (Exception ex) {
            Toast.makeText(activity, R.string.wrong_quantity,
                    Toast.LENGTH_SHORT).show();
            activity.quantityEdit.setText("1");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
