/*
 * Task that places an order. It gathers the product id, the selected specs, the user name and the
 * buyer's contact fields from the confirmation activity and calls ProductApi.buyProduct. It then
 * posts the returned code to SubmitResultDialogTask through runOnUiThread, so the dialog is built
 * on the main thread.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.menushop.bean.ProductApi;

import java.util.ArrayList;

class SubmitOrderTask implements Runnable {
	final ProductBuyConfirmActivity activity;
	private final String note;
	private final int payType;

	SubmitOrderTask(ProductBuyConfirmActivity activity, String note, int payType) {
		this.activity = activity;
		this.note = note;
		this.payType = payType;
	}

	@Override
	public void run() {
        String pid = activity.product.getId();
        ArrayList spec = activity.store.getSelectedItems();
        String userName = com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs.getUserName(activity);
        // buyerInfo must be set before this task runs, since every buyer field is read from it.
        String buyerName = activity.buyerInfo.getBuyerName();
        String address = activity.buyerInfo.getBuyerAddr();
        String postal = activity.buyerInfo.getBuyerCode();
        String phone = activity.buyerInfo.getBuyerTel();
        String email = activity.buyerInfo.getBuyerEmail();
        float scale = activity.store.getScale();
        // The amount comes from the store's scale and the quantity from getColumns, so both must
        // be filled before submission.
        int resultCode = ProductApi.getInstance().buyProduct(pid, spec, userName, buyerName, address, postal, phone, email, note, scale, 1, payType, activity.store.getColumns());
        activity.runOnUiThread(new SubmitResultDialogTask(this, resultCode));
    }
}
