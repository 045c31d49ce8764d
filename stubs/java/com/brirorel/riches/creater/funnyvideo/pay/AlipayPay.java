// Stand-in for the Alipay payment service wrapper: it takes no payment and answers unpaid.
package com.brirorel.riches.creater.funnyvideo.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

/**
 * pay() answers on the UI thread, after it returns: code 2 (not paid), unless a test has called
 * answerPaidForTest, then code 1 with that trade number.
 */
public class AlipayPay {
	/** Set only by a test's own call. */
	private static String paidTradeNo;

	public AlipayPay(Activity activity) {
	}

	/** For tests only: later payments answer paid with this trade number (null: unpaid again). */
	public static void answerPaidForTest(String tradeNo) {
		paidTradeNo = tradeNo;
	}

	public void pay(String subject, String body, float price, final PayCallback callback) {
		final String tradeNo = paidTradeNo;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// the service's own screen would have paused the caller, whose onPause closes its progress dialog
				ProgressDialogHelper.dismissProgress();
				if (tradeNo != null) {
					callback.onResult(1, tradeNo);
				} else {
					callback.onResult(2, null);
				}
			}
		});
	}
}
