/*
 * Handles the menu's buttons. Both the selected-type label and the select button open the type
 * popup. The search button only hides the soft keyboard and starts no request.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

/**
 * 菜单按钮点击处理
 * 
 */
class MenuClickListener implements View.OnClickListener {
	final CategoryMenu owner;

	MenuClickListener(CategoryMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
		case R.id.btn_select:
			owner.showTypePopup();
			break;
		case R.id.btn_search:
			AppUtils.hideSoftInput(owner.activity, owner.searchInput);
			break;
		}
	}
}
