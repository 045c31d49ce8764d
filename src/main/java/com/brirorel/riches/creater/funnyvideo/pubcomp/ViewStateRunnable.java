/*
 * Applies a play state to a view on the UI thread; ViewRefresher.postViewState posts it there.
 * State 0 hides the view. States 1 to 3 show it with one of three drawable backgrounds, and any
 * other value leaves the view as it was.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.view.View;

/**
 * 在主线程中更新视频播放状态.
 */
	class ViewStateRunnable implements Runnable {
		private final int state;
		private final View view;
		
		ViewStateRunnable(int viewState, View playStateView) {
			state = viewState;
			view = playStateView;
		}

		@Override
		public void run() {
			switch (state) {
			case 0: //隐藏
				view.setVisibility(View.GONE);
				break;
				
			case 1:
				view.setVisibility(View.VISIBLE);
				view.setBackgroundResource(2130837536);
				break;
				
			case 2:
				view.setVisibility(View.VISIBLE);
				view.setBackgroundResource(2130837535);
				break;
				
			case 3:
				view.setVisibility(View.VISIBLE);
				view.setBackgroundResource(2130837537);
				break;
				
			// Unknown states, for example 4, change neither visibility nor background.
			default:
				break;
			}
		}
	}
