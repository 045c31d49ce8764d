/*
 * Runnable that records a paid score purchase with ProductApi.buyScore. It passes the price, the
 * score amount typed in the activity, the payment info and the charge type, then posts the boolean
 * outcome to the UI thread as a ScorePayResultRunnable.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.menushop.bean.ProductApi;

class ScorePayThread implements Runnable {
	final BuyScoreActivity activity;
	private final float price;
	private final String payInfo;
	private final int chargeType;
	ScorePayThread(BuyScoreActivity activity, float price, String payInfo, int chargeType) {
		this.activity = activity;
		this.price = price;
		this.payInfo = payInfo;
		this.chargeType = chargeType;
	}

	@Override
	public void run() {
		// The score field is read when run executes, and text that is not a plain integer makes
		// Integer.valueOf throw.
		boolean isSucess = ProductApi.getInstance().buyScore(activity, price, Integer.valueOf(activity.scoreEdit.getText().toString().trim()),
				payInfo, chargeType);
		activity.runOnUiThread(new ScorePayResultRunnable(this, isSucess));
	}
}
