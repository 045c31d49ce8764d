/*
 * Keeps the score amount at 30 or more and recomputes the price after each edit.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;

class ScoreTextWatcher implements TextWatcher {
	final BuyScoreActivity activity;
	ScoreTextWatcher(BuyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String many = s.toString();
		// Below 30 the field is reset to 30, so 12 becomes 30. Empty, non-numeric or
		// out-of-int-range text throws, shows the num_error toast and is also reset to 30.
		try {
			int buyScore = Integer.valueOf(many);
			if (buyScore < 30) {
				activity.scoreEdit.setText("30");
			}
		} catch (Exception e) {
			Toast.makeText(activity,
					R.string.num_error, Toast.LENGTH_SHORT)
					.show();
			activity.scoreEdit.setText("30");
		}
		// Runs after any correction, so the price is taken from the value then in the field.
		activity.getPrice();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}
}
