/*
 * Drives the VIP screen's purchase flow around a WebView and a charge button. initView configures
 * and loads the page. openUpload either opens the upload screen for users whose level is above 0
 * or starts payment through choosePayType. Payment runs through the ToCharge chooser and
 * payWithAlipay or payWithWxPay, then their result listeners: success goes through onPaySuccess to
 * BuyVipTask on a new thread, and failure to a dialog whose retry returns to choosePayType with
 * the same order data. Both pay helpers are created on first use and reused.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.pay.AlipayPay;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.wxapi.ToCharge;
import com.brirorel.riches.creater.funnyvideo.wxapi.WXPay;

public class VipPurchaseController {
    private VipInfo vipInfo;
    /**
     * Package-private so the listeners and tasks in this package can reach the activity for
     * dialogs, strings, screen starts and runOnUiThread.
     */
    Activitys activity;
    private WebView webView;
    private TextView chargeButton;
    private AlipayPay payHelper;
    private WXPay wxPay;

    public VipPurchaseController(VipInfo vipInfo, Activitys activity, TextView chargeButton, WebView webView) {
        this.activity = activity;
        this.vipInfo = vipInfo;
        this.chargeButton = chargeButton;
        this.webView = webView;
    }

    /**
     * source is 1 from OrderResultListener and 2 from WxPayResultListener; orderId is the message
     * from that callback.
     */
    void onPaySuccess(final float price, final int type, String orderId, int source) {
        Toast.makeText(activity, com.brirorel.riches.creater.funnyvideo.R.string.createOrder_pay_success, Toast.LENGTH_LONG).show();
        startVipPurchase(price, type, orderId, source);
    }

    /**
     * Dismisses any progress dialog before alerting; the OK button is bound to InfoClickListener,
     * whereas showMessage's OK has no listener.
     */
    final void showAlert(int iconRes, int messageRes) {
        ProgressDialogHelper.dismissProgress();
        com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory.newAlertBuilder(activity).setTitle(iconRes).setMessage(messageRes)
                .setPositiveButton(com.brirorel.riches.creater.funnyvideo.R.string.dialog_button_ok, new InfoClickListener(this)).create().show();
    }

    void choosePayType(final String orderId, final String productName, final float price, final int payType) {
        ToCharge.choseType(activity, new ChargeTypeListener(this, orderId, productName, price, payType));
    }

    /**
     * Arguments arrive in onPaySuccess order (price, type, order id, source) and are reordered for
     * BuyVipTask's (pay type, price, order number, byType). For example, price 30.0f and type 1
     * from an AlipayPay success become payType 1, price 30.0f and byType 1.
     */
    private void startVipPurchase(float payType, int byType, String howMuch, int payType2) {
        ProgressDialogHelper.showProgress(activity, com.brirorel.riches.creater.funnyvideo.R.string.progress_paying, false);
        new Thread(new BuyVipTask(this, byType, payType, howMuch, payType2)).start();
    }

    final void showMessage(int iconRes, int messageRes) {
        ProgressDialogHelper.dismissProgress();
        com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory.newAlertBuilder(activity).setTitle(iconRes).setMessage(messageRes)
                .setPositiveButton(com.brirorel.riches.creater.funnyvideo.R.string.dialog_button_ok, null).create().show();
    }

    void payWithAlipay(String tradeNo, String productName, final float price, final int payType) {
        // The AlipayPay path shows a cancelable progress dialog before paying; the WXPay path
        // below shows none.
        ProgressDialogHelper.showProgress(activity, com.brirorel.riches.creater.funnyvideo.R.string.get_order, true);
        if (payHelper == null) {
            payHelper = new AlipayPay(activity);
        }
        payHelper.pay(tradeNo, productName, price,
                new OrderResultListener(this, price, payType, tradeNo, productName));
    }

    final void payWithWxPay(String tradeNo, String productName, final float price, final int payType) {
        if (wxPay == null) {
            wxPay = new WXPay(activity);
        }
        wxPay.pay(tradeNo, String.valueOf(price),
                new WxPayResultListener(this, price, payType, tradeNo, productName));
    }

    final void showPayFailedDialog(final String tradeNo, final String productName, final float price, final int payType) {
        Toast.makeText(activity, R.string.charge_failed, Toast.LENGTH_LONG).show();
        com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory.newAlertBuilder(activity).setTitle(R.string.charge_failed).setMessage(R.string.service_help)
                .setPositiveButton(R.string.dialog_button_retry, new RetryPayListener(this, tradeNo, productName, price, payType))
                .setNeutralButton(R.string.dialog_button_service, new ServiceDialogListener(this))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Upload is allowed only with a stored user name, a loaded IndexActivity.userInfo and a level
     * above 0; a level-0 user gets the charge path instead.
     */
    private boolean canUpload() {
        return UserPrefs.getUserName(activity) != null
                && IndexActivity.userInfo != null
                && IndexActivity.userInfo.getLevel() > 0;
    }

    final void openUpload() {
        if (LoginGuard.requireLogin(activity))
            return;
        if (canUpload()) {
            Intent intent = new Intent(activity, AddXiaoYouInfoActivity.class);
            activity.startActivity(intent);
            AppUtils.overrideTransition(activity);
        } else {
            promptPayType();
        }
    }

    private void promptPayType() {
        // The app name string serves as the trade number and upload_subject as the product name,
        // paired with the VIP price and pay type 1.
        String tradeNo = activity.getString(R.string.app_name);
        String productName = activity.getString(R.string.upload_subject);
        choosePayType(tradeNo, productName, vipInfo.getPrice(), 1);
    }

    public boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    public void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("GBK");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new VipWebViewClient(this));
        String url = vipInfo.getDetailsUrl();
        // History and cache, disk files included, are cleared before loading, so the page is
        // fetched anew and goBackInWebView finds no earlier pages.
        webView.clearHistory();
        webView.clearCache(true);
        // An empty or null details URL loads the bundled default page instead.
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl("file:///android_asset/html/xy_default.html");
        } else {
            webView.loadUrl(url);
        }
        RefreshClickListener listener = new RefreshClickListener(this);
        chargeButton.setOnClickListener(listener);
        // Both branches show the button; only the label differs, upload for users who can upload
        // and charge otherwise, and the click handler is the same.
        if (canUpload()) {
            chargeButton.setText(R.string.upload_video_action);
            chargeButton.setVisibility(View.VISIBLE);
        } else {
            chargeButton.setText(R.string.charge_vip);
            chargeButton.setVisibility(View.VISIBLE);
        }

    }

    public boolean goBackInWebView() {
        // Returns true only when it actually stepped back, which lets VipCloseListener finish the
        // screen in every other case.
        if (webView != null && webView.isShown() && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
