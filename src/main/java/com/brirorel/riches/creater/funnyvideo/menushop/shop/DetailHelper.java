/*
 * Builds and updates a row of page indicator dots. The constructor inflates count indicator views
 * into the given container, all drawn as normal points. selectIndicator later marks one dot as
 * selected and resets the rest.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirorel.riches.creater.funnyvideo.R;

public class DetailHelper {

	private int count;
	private Context context;
	private LinearLayout container;

	public DetailHelper(Context context, int count, LinearLayout container) {
		this.context = context;
		this.count = count;
		this.container = container;
		this.addIndicators();
	}

	private void addIndicators() {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		for (int i = 0; i < this.count; i++) {
			// Inflated with a null parent, so the layout root's own layout params are dropped and
			// the container's defaults apply.
			View convertView = inflater.inflate(R.layout.detail_indicator, null);
			convertView.findViewById(R.id.v_indicator).setBackgroundResource(R.drawable.point_normal);
			this.container.addView(convertView);
		}
	}

	/**
	 * Assumes the container's first count children are these indicators, each with a
	 * RelativeLayout root and the dot as its first child. For count 3 and position 1 the middle
	 * dot is selected, and an out-of-range position leaves every dot normal.
	 */
	public void selectIndicator(int position) {
		for (int i = 0; i < this.count; i++) {
			RelativeLayout view = (RelativeLayout) this.container.getChildAt(i);
			View dot = view.getChildAt(0);
			if (i == position) {
				dot.setBackgroundResource(R.drawable.point_selected);
			} else {
				dot.setBackgroundResource(R.drawable.point_normal);
			}
		}
	}
}
