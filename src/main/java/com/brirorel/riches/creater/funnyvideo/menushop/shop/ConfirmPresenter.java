/*
 * Runnable that places a product purchase. It reads the product id, the selected properties and
 * the row and column figures from the confirm activity's store, along with the logged-in user name
 * and the buyer's contact fields. It sends them to ProductApi.buyProduct and posts a
 * ResultDialogTask carrying the returned integer to the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import com.brirorel.riches.creater.funnyvideo.menushop.bean.ProductApi;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

import java.util.ArrayList;

class ConfirmPresenter implements Runnable {
	final ProductBuyConfirmActivity activity;
	
	ConfirmPresenter(ProductBuyConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String proId = this.activity.product.getId();
		ArrayList propertySelecteds = this.activity.store.getSelectedItems();
		String tName = UserPrefs.getUserName(this.activity);
		String name = this.activity.buyerInfo.getBuyerName();
		String address = this.activity.buyerInfo.getBuyerAddr();
		String postcode = this.activity.buyerInfo.getBuyerCode();
		String telephone = this.activity.buyerInfo.getBuyerTel();
		// The buyer's email goes into the argument slot held by the fax variable.
		String fax = this.activity.buyerInfo.getBuyerEmail();
		// Current time in milliseconds as a decimal string, so each call sends a different value.
		String mime = String.valueOf(System.currentTimeMillis());
		float rows = this.activity.store.getRows();
		
		int integral = ProductApi.getInstance().buyProduct(proId,
				propertySelecteds, tName, name, address, postcode,
				telephone, fax, mime, rows, 2,
				0, this.activity.store.getColumns());
		// The result dialog is posted with runOnUiThread because views may only be touched from
		// the UI thread.
		this.activity.runOnUiThread(new ResultDialogTask(this, integral));
	}

}
