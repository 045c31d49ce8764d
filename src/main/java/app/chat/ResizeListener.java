/*
 * Learns the soft keyboard height from the layout shrinking: when the height drops, the difference
 * is stored as the owner's keyboard height and the owner's footer height is reset.
 */
package app.chat;

import am.uikit.common.util.DisplayUtils;
import imsdk.views.IMResizeLayout;

final class ResizeListener implements IMResizeLayout.OnResizeListener {

	private ChatView owner;

	ResizeListener(ChatView owner) {
		this.owner = owner;
	}

	@Override
	public final void OnResize(int w, int h, int oldw, int oldh) {
		// Skipped once the stored height exceeds 208 dp, on a first layout with a zero old size,
		// and when the height grows or stays the same; e.g. a drop from 1800 to 1100 px stores
		// 700.
		if ((this.owner.mKeyboardHeight > DisplayUtils.dpToPx(
				this.owner.mActivityReference.get(), 208.0f))
				|| (oldw == 0) || (oldh == 0) || (h >= oldh)) {
			return;
		}
		this.owner.mKeyboardHeight = (oldh - h);
		this.owner.resetFooterViewHeight();
	}
}
