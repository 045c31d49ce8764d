/*
 * Keeps the chat list's visible range and scroll state in fields of the owner and drives GIF
 * emoticon animation from them. The GIF utils get each new scroll state as their mode, animation
 * stops on touch scroll, and the visible rows' GIFs are updated when scrolling goes idle.
 */
package app.chat;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {

	private ChatView owner;

	ScrollListener(ChatView owner) {
		this.owner = owner;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.owner.mFirstVisibleItem = firstVisibleItem;
		// Index of the last visible row; e.g. first 10 with 5 visible gives 14.
		this.owner.mLastVisibleItem = (-1 + (firstVisibleItem + visibleItemCount));
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Repeated reports of the same state are ignored, so the GIF mode is only reset on a real
		// change; a fling only sets the mode.
		if (this.owner.mScrollState == scrollState) {
			return;
		}
		this.owner.mScrollState = scrollState;
		this.owner.mGifEmotionUtils.setMode(this.owner.mScrollState);
		if (this.owner.mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			this.owner.updataScreenGif(this.owner.mFirstVisibleItem, this.owner.mLastVisibleItem);
		} else if (this.owner.mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			this.owner.mGifEmotionUtils.stopAnimating();
		}
	}
}
