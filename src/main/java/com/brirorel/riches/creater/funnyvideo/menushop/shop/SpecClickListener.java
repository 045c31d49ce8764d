/*
 * Click handler for a product spec option. It restyles every option in the container as
 * unselected, then marks the clicked one. It records the option's property and value in the
 * manager's shared selectedItems list.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.Property;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.PropertySelected;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.PropertyValue;

import java.util.ArrayList;

class SpecClickListener implements View.OnClickListener {

	private Context context;
	private LinearLayout container;
	final ProductSpecManager manager;
	
	SpecClickListener(ProductSpecManager manager, Context context, LinearLayout container) {
		this.manager = manager;
		this.context = context;
		this.container = container;
	}

	@Override
	public void onClick(View view) {
		manager.resetItemStyles(this.context, this.container);
		// Assumes each option view is a RelativeLayout whose first child is its label TextView.
		RelativeLayout sel_item = (RelativeLayout) view;
		TextView tv = (TextView) sel_item.getChildAt(0);
		// 选中项设置背景
		sel_item.setBackgroundResource(R.drawable.gray_border_bg_selected);
		tv.setTextColor(this.context.getResources().getColor(
				R.color.product_spec_selected));

		// The Property and PropertyValue were stored on the option view as keyed tags; these keys
		// must match the ones used when the options were built.
		Property property = (Property) sel_item.getTag(2131296268);
		PropertyValue typeValue = (PropertyValue) sel_item
				.getTag(2131296269);

		// The list is created lazily on the first click, so it stays null until some option is
		// chosen.
		if (manager.selectedItems == null) {
			manager.selectedItems = new ArrayList<>();
		}

		PropertySelected useselectItem = new PropertySelected(
				property.getPropertyId(), property.getPropertyName(),
				typeValue.getValue());
		// An entry equal to the new one, as PropertySelected's equals decides, is removed first,
		// so picking again replaces it and the new entry goes to the end.
		manager.selectedItems.remove(useselectItem);
		manager.selectedItems.add(useselectItem);
	}

}
