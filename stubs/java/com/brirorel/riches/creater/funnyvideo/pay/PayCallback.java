// Stand-in for the callback of the Alipay payment service wrapper (the service is not rebuilt here).
package com.brirorel.riches.creater.funnyvideo.pay;

/**
 * Answer of a payment: code 1 = paid (tradeNo is the trade number to send on to the server),
 * 2 = not paid, 3 = cancelled.
 */
public interface PayCallback {
	void onResult(int code, String tradeNo);
}
