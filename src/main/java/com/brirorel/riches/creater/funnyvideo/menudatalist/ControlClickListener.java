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
		case R.id.shareBtn:
			this.owner.shareItem(this.owner.item);
			break;
		// Tapping the details container acts the same as the more button.
		case R.id.containerDetails:
		case R.id.moreBtn:
			this.owner.openInfoDisplay();
			break;
		case R.id.subscribeBtn:
			this.owner.subscribeItem(this.owner.item);
			break;
		case R.id.starBtn:
			this.owner.storeItem(this.owner.item);
			break;
		case R.id.indicatorCount:
			this.owner.openStageActivity();
			break;
		case R.id.userIcon:
			this.owner.openVipActivity();
			break;
		case R.id.praiseBtn:
		// The count view is also a tap target for praising.
		case R.id.praiseCountView:
			this.owner.sendFruit(this.owner.item);
			break;
		}
	}
}
