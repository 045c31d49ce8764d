/*
 * Dialog button handler that opens BuyerInfoAddActivity to edit an existing entry. It takes the
 * buyer info at the captured position from the management adapter and passes it under the
 * BeanBuyerInfo extra.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.DialogInterface;
import android.content.Intent;

import com.brirorel.riches.creater.funnyvideo.menushop.bean.BuyerInfo;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class BuyerInfoDeleteListener implements DialogInterface.OnClickListener {
	final BuyerInfoMngActivity activity;
	private final int position;

	BuyerInfoDeleteListener(BuyerInfoMngActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 修改
		BuyerInfo buyerInfo = this.activity.adapter.getItemAt(position);
		Intent intent = new Intent(this.activity, BuyerInfoAddActivity.class);
		// This key must match the one the add screen reads the entry from.
		intent.putExtra("BeanBuyerInfo", buyerInfo);
		this.activity.startActivity(intent);
		AppUtils.overrideTransition(this.activity);
	}
}
