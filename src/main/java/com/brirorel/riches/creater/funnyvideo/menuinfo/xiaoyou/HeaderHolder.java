/*
 * Holds the icon, title and subtitle views of one group header row; bindViews looks them up once
 * in the inflated row, after which the package-visible fields can be used without further lookups.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;

class HeaderHolder {

	final XiaoYouAdapter owner;

	ImageView iconView;

	TextView titleView;

	TextView subtitleView;

	HeaderHolder(XiaoYouAdapter owner) {
		this.owner = owner;
	}

	public void bindViews(View view) {
		iconView = (ImageView) view.findViewById(R.id.group_icon);
		titleView = (TextView) view.findViewById(R.id.group_title);
		subtitleView = (TextView) view.findViewById(R.id.group_sub_title);
	}

}
