/*
 * Keeps the indicator dots in step with the emoticon pager. On each page selection it records the
 * page on the panel and swaps the dot images, which it looks up by drawable name.
 */
package app.emoticon;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import app.util.ResourceFinder;

public final class EmotionPageListener implements ViewPager.OnPageChangeListener {
	private EmotionPanel panel;

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		// Positions with no matching dot are ignored; with 3 dots only 0 to 2 pass.
		if (position >= 0 && position <= this.panel.dots.size() - 1) {
			// show() reads this to reopen the panel on the page last selected.
			this.panel.currentPage = position;
			ImageView selectedDot = (ImageView) this.panel.dots.get(position);
			ImageView prevDot = null;
			if (position > 0)
				prevDot = (ImageView) this.panel.dots.get(position - 1);

			ImageView nextDot = null;
			if (position < this.panel.dots.size() - 1)
				nextDot = (ImageView) this.panel.dots.get(position + 1);

			// Only the two neighbours are reset, which is enough when the pager moves one page at
			// a time. For example, selecting 1 of 3 marks dot 1 and clears dots 0 and 2.
			selectedDot
					.setImageResource(ResourceFinder.getResourceId((Context) this.panel.contextRef.get(),
							"drawable", "im_dot_select"));
			if (prevDot != null)
				prevDot.setImageResource(
						ResourceFinder.getResourceId((Context) this.panel.contextRef.get(),
							"drawable", "im_dot_unselect"));

			if (nextDot != null)
				nextDot.setImageResource(
						ResourceFinder.getResourceId((Context) this.panel.contextRef.get(),
							"drawable", "im_dot_unselect"));

		}
	}

	public EmotionPageListener(EmotionPanel panel) {
		this.panel = panel;
	}
}
