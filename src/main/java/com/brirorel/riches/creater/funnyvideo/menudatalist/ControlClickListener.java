package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

/**
 * 控制器按钮点击处理
 * 
 * 
 */
class ControlClickListener implements View.OnClickListener {
	/**
	 * One listener for all detail controls, dispatched by view ID. Some IDs share an action.
	 */
	final DetailsPresenter owner;

	ControlClickListener(DetailsPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shou_layout:
			this.owner.shareItem(this.owner.item);
			break;
		// The author's cover and name both open the profile.
		case R.id.cover:
		case R.id.content_title2:
			this.owner.openInfoDisplay();
			break;
		case R.id.pinlun_layout:
			this.owner.subscribeItem(this.owner.item);
			break;
		case R.id.xia_layout:
			this.owner.storeItem(this.owner.item);
			break;
		case R.id.content_title:
			this.owner.openStageActivity();
			break;
		case R.id.comment_layout:
			this.owner.openVipActivity();
			break;
		case R.id.clip_area:
		// The fruit count is also a tap target for sending fruit.
		case R.id.comm_total_count:
			this.owner.sendFruit(this.owner.item);
			break;
		}
	}
}
