package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

class ScoreClickListener implements View.OnClickListener {
	final BuyScoreActivity activity;
	ScoreClickListener(BuyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Add and reduce step the score through changeScore; pay opens the payment type choice, and
		// the Alipay and WeChat rows pay with that service directly.
		switch (v.getId()) {
		// 增加积分
		case R.id.btn_add:
			activity.changeScore(true);
			break;
		// 减少积分
		case R.id.btn_reduce:
			activity.changeScore(false);
			break;
		// 退出本页面
		case R.id.button_back:
			activity.finish();
			break;
		// 跳转到支付界面
		case R.id.text_pay:
			activity.chooseChargeType();
			break;
		case R.id.layout_alipay:
			activity.payByAlipay();
			break;
		case R.id.layout_wxpay:
			activity.payByWxPay();
			break;
		}
	}
}
