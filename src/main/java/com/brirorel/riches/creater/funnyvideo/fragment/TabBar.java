/*
 * Drives a bottom bar of four tabs on a MainActivity. bindViews looks up each tab's container,
 * indicator and label, and attaches a shared TabClickListener that hands clicks back to the
 * activity. It must run before setSelectedTab, which uses all twelve views. setSelectedTab
 * repaints the whole bar and records the index that getSelectedTab returns.
 */
package com.brirorel.riches.creater.funnyvideo.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;

public class TabBar {

	private LinearLayout tab1, tab2, tab3, tab4;
	private View indicator1, indicator2, indicator3, indicator4;
	private TextView label1, label2, label3, label4;
	/**
	 * Holds the last index passed to setSelectedTab, where 1 to 4 name a real tab. It is 0 until
	 * the first call and stores any int, even one with no matching tab.
	 */
	private int selectedIndex;

	/**
	 * Package-private so that TabClickListener can reach the activity's show-tab methods.
	 */
	MainActivity activity;

	public TabBar(MainActivity activity) {
		this.activity = activity;
	}

	public void bindViews() {
		tab1 = (LinearLayout) activity.findViewById(R.id.tab_linear_home);
		tab2 = (LinearLayout) activity.findViewById(R.id.tab_linear_discover);
		tab3 = (LinearLayout) activity.findViewById(R.id.tab_linear_message);
		tab4 = (LinearLayout) activity.findViewById(R.id.tab_linear_me);

		indicator1 = activity.findViewById(R.id.tab_indicator_home);
		indicator2 = activity.findViewById(R.id.tab_indicator_discover);
		indicator3 = activity.findViewById(R.id.tab_indicator_message);
		indicator4 = activity.findViewById(R.id.tab_indicator_me);

		label1 = (TextView) activity.findViewById(R.id.tab_label_home);
		label2 = (TextView) activity.findViewById(R.id.tab_label_discover);
		label3 = (TextView) activity.findViewById(R.id.tab_label_message);
		label4 = (TextView) activity.findViewById(R.id.tab_label_me);

		OnClickListener listener = new TabClickListener(this);

		tab1.setOnClickListener(listener);
		tab2.setOnClickListener(listener);
		tab3.setOnClickListener(listener);
		tab4.setOnClickListener(listener);

	}

	/**
	 * Every tab is first reset to its normal background, colour and indicator, and then the switch
	 * marks only the chosen one. For example, index 3 paints tab3 pressed, sets its indicator to
	 * selected_3 and its label to red, and leaves the other three normal. An index outside 1 to 4
	 * leaves all four normal but is still recorded.
	 */
	public void setSelectedTab(int index) {
		selectedIndex = index;
		tab1.setBackgroundResource(R.drawable.tab_bkg_96);
		tab2.setBackgroundResource(R.drawable.tab_bkg_96);
		tab3.setBackgroundResource(R.drawable.tab_bkg_96);
		tab4.setBackgroundResource(R.drawable.tab_bkg_96);

		// Both colours are read from resources on every call.
		int normalColor = activity.getResources().getColor(
				R.color.label_disabled);
		int selectedColor = activity.getResources().getColor(R.color.red);

		label1.setTextColor(normalColor);
		label2.setTextColor(normalColor);
		label3.setTextColor(normalColor);
		label4.setTextColor(normalColor);

		indicator1.setBackgroundResource(R.drawable.tab_indicator_normal_1);
		indicator2.setBackgroundResource(R.drawable.tab_indicator_normal_2);
		indicator3.setBackgroundResource(R.drawable.tab_indicator_normal_3);
		indicator4.setBackgroundResource(R.drawable.tab_indicator_normal_4);

		switch (index) {
		case 1:
			tab1.setBackgroundResource(R.drawable.tab_btn_pressed_bkg);
			indicator1.setBackgroundResource(R.drawable.tab_indicator_selected_1);
			label1.setTextColor(selectedColor);
			break;
		case 2:
			tab2.setBackgroundResource(R.drawable.tab_btn_pressed_bkg);
			indicator2.setBackgroundResource(R.drawable.tab_indicator_selected_2);
			label2.setTextColor(selectedColor);
			break;
		case 3:
			tab3.setBackgroundResource(R.drawable.tab_btn_pressed_bkg);
			indicator3.setBackgroundResource(R.drawable.tab_indicator_selected_3);
			label3.setTextColor(selectedColor);
			break;
		case 4:
			tab4.setBackgroundResource(R.drawable.tab_btn_pressed_bkg);
			indicator4.setBackgroundResource(R.drawable.tab_indicator_selected_4);
			label4.setTextColor(selectedColor);
			break;
		}
	}

	public int getSelectedTab() {
		return selectedIndex;
	}

}
