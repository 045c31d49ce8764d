/*
 * Shows a modal choice between two pay-type buttons and reports the picked type code through a
 * callback interface.
 */
package com.brirorel.riches.creater.funnyvideo.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;

/**
 * 支付方式选择框: 1 = 支付宝, 2 = 微信
 */
public class ToCharge {

	public interface OnTypeChoosenListener {
		void typeChoosen(int type);
	}

	/**
	 * The listener is called only from a button tap, after the dialog is dismissed; this code sets
	 * no cancel listener, so closing the dialog another way never reaches it.
	 */
	public static void choseType(Activity activity, final OnTypeChoosenListener listener) {
		final Dialog dialog = DialogFactory.newDialog(activity);
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_pay_type, null);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// One click handler serves both buttons: any view other than the alipay button
				// maps to 2.
				listener.typeChoosen(v.getId() == R.id.pay_type_alipay ? 1 : 2);
			}
		};
		view.findViewById(R.id.pay_type_alipay).setOnClickListener(click);
		view.findViewById(R.id.pay_type_wechat).setOnClickListener(click);
		dialog.setContentView(view);
		dialog.show();
	}
}
