/*
 * Routes clicks from the header's views to VideoDetailHeader actions by view id, so one listener
 * instance serves every view registered in initView; item-based actions pass header.item, the
 * video bound by initView.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

class ActionClickListener implements View.OnClickListener {

	final VideoDetailHeader header;

	ActionClickListener(VideoDetailHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		// Some ids share a branch, e.g. a click on either the background image or the author-name
		// text opens the info screen; unlisted ids do nothing.
		switch (v.getId()) {
		case R.id.iv_info_background:
		case R.id.tv_author_name:
			header.openInfoActivity();
			break;
		case R.id.tv_online_count:
			header.openLevelActivity();
			break;
		case R.id.top_fruit_layout:
		case R.id.tv_fruit_count:
			header.sendFruit(header.item);
			break;
		case R.id.collect_view:
			header.share(header.item);
			break;
		case R.id.hot_count_layout:
			header.openVipActivity();
			break;
		case R.id.praise_view:
			header.collect(header.item);
			break;
		case R.id.rank_count_layout:
			header.praise(header.item);
			break;
		case R.id.sv_danmaku:
		case R.id.tv_loading:
			header.togglePlay(header.item);
			break;
		case R.id.view_touch_area:
			header.startPlayActivity(header.item);
			break;
		default:
			break;
		}
	}
}
