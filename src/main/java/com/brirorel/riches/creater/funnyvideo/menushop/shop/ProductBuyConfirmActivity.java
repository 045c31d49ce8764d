/*
 * Shows the order summary for a product chosen in the shop and carries out the purchase. Product
 * and spec data come from the application-wide shop session (ProductSpecManager), not from the
 * intent, so earlier screens must fill it before this one opens. onResume reloads the default
 * buyer address each time. When no default address exists, onBuyClick sends the user to add one.
 * Otherwise it submits the order at once through ConfirmPresenter if the spec is required, or
 * first lets the user pick Alipay or WeChat Pay. Server tasks run on new threads behind a
 * non-cancelable progress dialog, which onPause dismisses.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pay.AlipayPay;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.BuyerInfo;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.Product;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.MApplication;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;
import com.brirorel.riches.creater.funnyvideo.utils.TimeFormatter;
import com.brirorel.riches.creater.funnyvideo.wxapi.ToCharge;
import com.brirorel.riches.creater.funnyvideo.wxapi.WXPay;

import java.util.ArrayList;

import org.jsoup.Jsoup;

/**
 * 类描述：提交订单页面 功能详细描述：
 */
public class ProductBuyConfirmActivity extends Activitys{
	/**标题*/
	private TextView titleText;
	/*买家姓名，买家电话，买家地址*/
	private TextView buyerNameText, buyerPhoneText, buyerAddrText;
	/*商品名称 ，商品数量*/
	private TextView productNameText, productCountText;
	/*商品描述*/
	private TextView productDescText;
	/*已选商品规格，已选商品数量*/
	private TextView specText, specValueText, 
			/**现价，邮费，电影币的文字*/
			priceNowText, priceMailText, scoreMuchText, 
			/**购买规格数量，电影币数量*/
			specHintText;
	/**修改地址*/
	private TextView changeAddressText;
	/**返回*/
	private View backButton;
	/**商品选择*/
	Product product;
	/**商品规格*/
	ProductSpecManager store;
	/**商品图片*/
	private ImageView productImage;
	/**商品地址*/
	private RelativeLayout addressLayout;

	/**买家信息*/
	BuyerInfo buyerInfo;
	/**数据库管理*/
	private DbManager dbManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_buyconfirm);
		initViews();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		// The shop session lives on the application object, so it is shared with the other shop
		// screens.
		MApplication app = (MApplication) getApplication();
		store = app.getShopSession();
		dbManager = new DbManager(this);
		// product is used below without a null check, so the session must already hold a spec
		// group.
		product = store.getSpecGroup();

		// views
		backButton = findViewById(R.id.button_back);
		addressLayout = (RelativeLayout) findViewById(R.id.layout_address);
		titleText = (TextView) findViewById(R.id.text_title);
		buyerNameText = (TextView) findViewById(R.id.text_buyerName);
		buyerPhoneText = (TextView) findViewById(R.id.text_buyerPhone);
		buyerAddrText = (TextView) findViewById(R.id.text_buyerAddr);
		productNameText = (TextView) findViewById(R.id.text_productName);
		productCountText = (TextView) findViewById(R.id.text_productCount);
		productDescText = (TextView) findViewById(R.id.text_productDesc);
		specText = (TextView) findViewById(R.id.text_productSpec);
		priceNowText = (TextView) findViewById(R.id.text_productPriceNow);
		priceMailText = (TextView) findViewById(R.id.text_productPriceMail);
		scoreMuchText = (TextView) findViewById(R.id.text_productScoreMuch);
		specHintText = (TextView) findViewById(R.id.text_specHint);
		specValueText = (TextView) findViewById(R.id.text_specValue);
		changeAddressText = (TextView) findViewById(R.id.text_btnSave);
		productImage = (ImageView) findViewById(R.id.image_product);

		// settings
		productNameText.setText(product.getName());
		// The count is shown as "x" plus the column count, e.g. 2 gives "x2".
		productCountText.setText("x" + String.valueOf(store.getColumns()));
		// Jsoup parses the HTML introduction and keeps only its plain text.
		productDescText.setText(Jsoup.parse(product.getIntroduce()).text().trim());
		specText.setText(store.toSpecString());
		priceNowText.setText(getString(R.string.product_price_now) + String.valueOf(product.getPriceNow()));
		priceMailText.setText(getString(R.string.product_price_mail) + String.valueOf(product.getPriceMail()));
		scoreMuchText.setText(getString(R.string.product_score_much) + String.valueOf(product.getScoreMuch()));
		// The score line is shown only when the product reports it is supported.
		scoreMuchText.setVisibility(product.isSupported() ? View.VISIBLE : View.GONE);
		// isRequired picks both the hint and the value: the spec-fee hint with the row count, or
		// the limit-fee hint with the scale amount.
		specHintText.setText(store.isRequired() ? getString(R.string.product_spec_fee, store.getColumns())
				: getString(R.string.product_limit_fee, store.getColumns()));
		specValueText.setText(store.isRequired() ? String.valueOf(store.getRows()) : String.valueOf(store.getScale()));

		BitmapCache.displayImage(productImage, product.getLogo(), IconCache.getCommentIcon(this), true, true);

		// action
		BuyerInfoClickListener clickListener = new BuyerInfoClickListener(this);
		findViewById(R.id.button_confirm).setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		titleText.setOnClickListener(clickListener);
		addressLayout.setOnClickListener(clickListener);
		changeAddressText.setOnClickListener(clickListener);

	}

	/**
	 * 确认购买，未选择买家地址显示提示，跳转买家信息函数
	 */
	final void onBuyClick() {
		// buyerInfo is set only by refreshAddress, so null here means there is no default address.
		if (buyerInfo == null) {
			Toast.makeText(ProductBuyConfirmActivity.this, R.string.select_address, Toast.LENGTH_SHORT).show();
			// When the add screen closes, onResume runs refreshAddress again and picks up a
			// default address if one now exists.
			startActivity(new Intent(ProductBuyConfirmActivity.this, BuyerInfoAddActivity.class));
			AppUtils.overrideTransition(ProductBuyConfirmActivity.this);
		} else {
			// A required spec skips the payment-type choice.
			if (store.isRequired()) {
				submitOrder(); // 直接提交订单
			} else {
				chooseChargeType(); // 选择支付方式
			}
		}
	}

	/**
	 * 获取默认买家
	 */
	private BuyerInfo getDefaultBuyerInfo() {
		BuyerInfo defBuyerInfo = null;
		ArrayList<BuyerInfo> buyerList = dbManager.getBuyerList();
		// Returns the first entry flagged as default; a non-empty list with no default entry still
		// gives null.
		if (buyerList.size() > 0) {
			for (BuyerInfo buyer : buyerList) {
				if (buyer.isDefault()) {
					defBuyerInfo = buyer;
					break;
				}
			}
		}
		return defBuyerInfo;
	}

	/**
	 * 请求处理下单
	 * 
	 * @param payId 支付宝下单成功后返回的服务器订单号
	 * @param payChannel 支付方式
	 */
	final void requestPayOrder(String payId, int payChannel) {
		ProgressDialogHelper.showProgress(this, R.string.is_req_progress, false);
		// payId and payChannel are passed to SubmitOrderTask, which runs off the UI thread.
		new Thread(new SubmitOrderTask(this, payId, payChannel)).start();
	}

	/**
	 * 请求提交订单
	 */
	private void submitOrder() {
		ProgressDialogHelper.showProgress(this, R.string.is_req_progress, false);
		// ConfirmPresenter is started with no payment details; this is the path for required
		// specs.
		new Thread(new ConfirmPresenter(this)).start();
	}

	/**
	 * 刷新默认买家地址
	 */
	private void refreshAddress() {
		buyerInfo = getDefaultBuyerInfo();
		if (buyerInfo != null) {
			addressLayout.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.GONE);
			// The name goes into a format string, while the address and postcode each get their
			// own line.
			buyerNameText.setText(getString(R.string.address_prefix, buyerInfo.getBuyerName()));
			buyerPhoneText.setText(buyerInfo.getBuyerTel());
			buyerAddrText.setText(new StringBuilder(getString(R.string.address_public_line, buyerInfo.getBuyerAddr()))
					.append("\n")
					.append(getString(R.string.address_postcode, String.valueOf(buyerInfo.getBuyerCode())))
					.toString());
		} else {
			// With no default address, the address block is hidden and the title text is shown in
			// its place.
			addressLayout.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
		}
	}

	final void chooseChargeType() {
		ToCharge.choseType(ProductBuyConfirmActivity.this, new ChargeTypeListener(this));
	}

	/**
	 * 支付宝付款
	 */
	final void payByAlipay() {
		// This progress dialog cannot be cancelled, unlike the Alipay one in BuyScoreActivity.
		ProgressDialogHelper.showProgress(this, R.string.create_alipay_order, false);
		String title = product.getName(); // 支付宝上的显示件名字
		// The order note is the plain-text introduction, shortened by TimeFormatter.ellipsize with
		// a limit of 20.
		String body = TimeFormatter.ellipsize(Jsoup.parse(product.getIntroduce()).text().trim(), 20); //支付宝订单的备注
		// The amount charged is store.getScale(), the same value specValueText shows when the spec
		// is not required.
		new AlipayPay(this).pay(title, body, store.getScale(), new PayCallbackListener(this));
	}

	/**
	 * 微信付款
	 */
	final void payByWxPaySdk() {
		// WeChat Pay receives the same scale amount as text.
		float price = store.getScale();
		new WXPay(this).pay(product.getName(), String.valueOf(price), new WxPayResultListener(this));
	}

	/**
	 * 支付失败
	 */
	final void showPayFailedDialog() {
		AlertDialog.Builder builder = DialogFactory.newAlertBuilder(this);
		// Offers retry through PayOnClickListener and the service phone through
		// ServiceCallClickListener; cancel just closes the dialog.
		builder.setTitle(R.string.pay_failed).setMessage(R.string.prompt_recharge)
				.setPositiveButton(R.string.btn_try_again, new PayOnClickListener(this))
				.setNeutralButton(R.string.service_phone, new ServiceCallClickListener(this))
				.setNegativeButton(R.string.cancel, null).create().show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any progress dialog from payment or order submission when the screen is paused.
		ProgressDialogHelper.dismissProgress();
	}

	/**
	 * 当重新回到此页时，刷新界面数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so an address added or changed elsewhere appears
		// here.
		refreshAddress();
	}
}
