/*
 * Lets the user choose how many movie coins to buy, shows the price and pays for them with Alipay
 * or WeChat Pay. initViews reads an optional Product from the intent, seeds the count field and
 * sends every click to one ScoreClickListener, which calls back into the package-private methods
 * here. The count field is the only state the payment paths share, and getPrice recomputes the
 * amount from it on each call. Once onPaySuccess is called, it shows a toast and runs
 * ScorePayThread on a new thread behind a non-cancelable progress dialog. showPayFailedDialog
 * offers retry and service-phone choices.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pay.AlipayPay;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.Product;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.wxapi.ToCharge;
import com.brirorel.riches.creater.funnyvideo.wxapi.WXPay;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 类描述：购买电影币页面 功能详细描述：显示购买数量，价格 可使用支付宝，微信支付等购买方式购买电影币
 */
public class BuyScoreActivity extends Activitys{
	/**产品实体，保存buy score 时，所选择的product*/
	private Product product;
	private View backButton;
	/**总价格*/
	private TextView totalPriceText;
	/**点击支付，随后显示选择支付方式*/
	private TextView payButton;
	/*支付方式：支付宝支付，微信支付*/
	private RelativeLayout alipayLayout,
			wxPayLayout;
	/**购买电影币数量*/
	EditText scoreEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		initViews();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		// product stays null when the extra is absent, and later code checks for that.
		Serializable productBean = getIntent().getSerializableExtra("BeanProduct");
		if (productBean != null) {
			product = (Product) productBean;
		}
		backButton = findViewById(R.id.button_back);
		totalPriceText = (TextView) findViewById(R.id.text_totalPrice);
		payButton = (TextView) findViewById(R.id.text_pay);
		alipayLayout = (RelativeLayout) findViewById(R.id.layout_alipay);
		wxPayLayout = (RelativeLayout) findViewById(R.id.layout_wxpay);
		scoreEdit = (EditText) findViewById(R.id.scoreEditText);
		// The watcher is registered before the first setText below, so the initial count also
		// passes through ScoreTextWatcher.
		scoreEdit.addTextChangedListener(new ScoreTextWatcher(this));
		if (product != null) {
			// A "need" extra wins; without it the default is the product's score amount, or 30
			// when no product was passed.
			scoreEdit.setText(String.valueOf(getIntent().getIntExtra("need", product.getScoreMuch())));
		} else {
			scoreEdit.setText(String.valueOf(getIntent().getIntExtra("need", 30)));
		}
		ScoreClickListener clickListener = new ScoreClickListener(this);
		backButton.setOnClickListener(clickListener);
		payButton.setOnClickListener(clickListener);
		alipayLayout.setOnClickListener(clickListener);
		wxPayLayout.setOnClickListener(clickListener);
		findViewById(R.id.btn_add).setOnClickListener(clickListener);
		findViewById(R.id.btn_reduce).setOnClickListener(clickListener);
	}

	/**
	 * 支付成功后请求支付，并弹出提示
	 * 
	 * @param payChannel 支付方式
	 */
	final void onPaySuccess(float price, String payId, int payChannel) {
		Toast.makeText(this, R.string.createOrder_pay_success, Toast.LENGTH_LONG).show();
		requestPayOrder(price, payId, payChannel);
	}

	/**
	 * 使用dialog的形式提示下单处理结果
	 * 
	 * @param title 对话框的标题
	 * @param msg 提示讯息
	 */
	final void showPayDialog(int title, int msg) {
		// Any progress dialog from requestPayOrder is closed before the result dialog appears.
		ProgressDialogHelper.dismissProgress();
		AlertDialog.Builder builder = DialogFactory.newAlertBuilder(this);
		builder.setCancelable(false);
		// A title of -1 means the dialog is shown without a title.
		if (title != -1) {
			builder.setTitle(title);
		}
		// The dialog cannot be cancelled, so the user has to press OK, which goes to
		// ScoreDialogOkListener.
		builder.setMessage(msg).setPositiveButton(R.string.dlg_ok_action, new ScoreDialogOkListener(this)).create().show();
	}

	/**
	 * 改变购买的电影币数量
	 * 
	 * @param increase 是否为增加 true-增加，false-减少
	 */
	final void changeScore(boolean increase) {
		// Reads the current count; each setText below fires the text watcher again.
		int score = Integer.valueOf(scoreEdit.getText().toString());
		if (increase) {
			score++;
			scoreEdit.setText(String.valueOf(score));
		} else {
			// The count never drops below 1 here: 5 becomes 4, but 1 stays 1.
			if (score > 1) {
				score--;
			}
			scoreEdit.setText(String.valueOf(score));
		}
	}

	/**
	 * 选择支付宝或是微信的支付方式
	 */
	final void chooseChargeType() {
		ToCharge.choseType(BuyScoreActivity.this, new ScoreChargeTypeListener(this));
	}

	/**
	 * 请求支付处理
	 */
	private void requestPayOrder(float price, String payId, int payChannel) {
		ProgressDialogHelper.showProgress(this, R.string.is_req_progress, false);
		// ScorePayThread runs off the UI thread; the progress dialog stays up until showPayDialog
		// or onPause dismisses it.
		new Thread(new ScorePayThread(this, price, payId, payChannel)).start();
	}

	/**
	 * 支付宝支付处理
	 */
	final void payByAlipay() {
		// This progress dialog is cancelable, unlike the one in requestPayOrder.
		ProgressDialogHelper.showProgress(this, R.string.create_alipay_order, true);
		String title = getString(R.string.app_name);
		float price = getPrice();
		// The app name serves as both subject and body, and the listener gets the same price so
		// its callback can report that amount.
		new AlipayPay(this).pay(title, title, price, new ScoreAlipayListener(this,price));
	}

	/**
	 * 微信支付处理
	 */
	final void payByWxPay() {
		String title = getString(R.string.app_name);
		float price = getPrice();
		// WeChat Pay takes the amount as text, so 1.5f is sent as "1.5".
		new WXPay(this).pay(title, String.valueOf(price), new ScoreWxPayListener(this,price));
	}

	/**
	 * 支付失败弹出事件
	 */
	final void showPayFailedDialog() {
		Toast.makeText(this, R.string.pay_failed, Toast.LENGTH_LONG).show();
		AlertDialog.Builder builder = DialogFactory.newAlertBuilder(this);
		builder.setTitle(R.string.pay_failed).setMessage(R.string.prompt_recharge).setPositiveButton(R.string.btn_try_again, new ScoreRechargeListener(this))
				.setNeutralButton(R.string.service_phone, new ScoreCancelListener(this)).setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * 根据数量计算金额
	 * 
	 * @return float 金额数
	 */
	final float getPrice() {
		int count = 0;
		try {
			// Any parse failure, such as text that is not a number, becomes -1.
			count = Integer.valueOf(scoreEdit.getText().toString().trim());
		} catch (Exception e) {
			Logger.logException(e);
			count = -1;
		}
		// A typed value of -1 takes this same path.
		if (count == -1) {
			// Closes the screen and returns -1 to the caller instead of a price.
			finish();
			return -1;
		}
		// Each coin costs 0.05; for example 7 coins give 0.35000002f, which the format turns into
		// "0.35" and then 0.35f, and 30 coins give 1.5f.
		float price = count * 0.05f;
		// 保留两位小数，带0
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		price = Float.valueOf(decimalFormat.format(price));
		// Every call also refreshes the total label, so computing a price updates the display too.
		totalPriceText.setText(getString(R.string.finalPrice, price));
		return price;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A progress dialog shown by this screen is closed when the screen is paused.
		ProgressDialogHelper.dismissProgress();
	}
}
