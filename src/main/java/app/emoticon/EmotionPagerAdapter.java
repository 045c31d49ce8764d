/*
 * Pager adapter that shows the emoticons 21 per page and reuses page holders from the panel's
 * pageCache, so each page is inflated at most once per panel. Icons come straight from
 * ImageLoader's bitmap cache, or through the panel's loadIcons while that cache holds fewer than
 * 61 bitmaps.
 */
package app.emoticon;

import am.ui.emoticon.resource.ImageLoader;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

final class EmotionPagerAdapter extends PagerAdapter {
	private EmotionPanel panel;

	public final void destroyItem(View container, int position, Object object) {
		// The holder stays in pageCache and only its view leaves the pager, so instantiateItem can
		// add the same view back.
		EmotionPageHolder holder = (EmotionPageHolder) this.panel.pageCache.get(position);
		if (holder != null)
			((ViewPager) container).removeView(holder.view);
	}

	public final int getCount() {
		// Rounds up: 45 emoticons give 45 / 21 = 2 full pages plus one for the remaining 3, so 3
		// pages.
		return EmotionPanel.emotionMap.size() % 21 > 0 ? EmotionPanel.emotionMap.size() / 21 + 1 : EmotionPanel.emotionMap.size() / 21;
	}

	public final Object instantiateItem(View container, int position) {
		EmotionPageHolder holder = (EmotionPageHolder) this.panel.pageCache.get(position);
		if (holder == null) {
			holder = this.panel.createPage(position);
			this.panel.pageCache.put(position, holder);
		}

		int start = position * 21;
		// Below 61 cached bitmaps, loadIcons may still decode files. Otherwise every bitmap is
		// read straight from the cache.
		if (ImageLoader.bitmapCache.size() < 61) {
			this.panel.loadIcons(start, (position + 1) * 21, holder);
		} else {
			// Bounded by the emoticon count, so the last page of 45 covers only indices 42 to 44,
			// which are buttons 0 to 2.
			for (int i = start; i < EmotionPanel.emotionMap.size()
					&& i < (position + 1) * 21; ++i) {
				ImageButton icon = (ImageButton) holder.buttons.get(i - start);
				String fileName = (String) EmotionPanel.emotionMap.get(EmotionPanel.emotionNames.get(i));
				icon.setImageBitmap((Bitmap) ImageLoader.bitmapCache.get(fileName));
			}
		}

		((ViewPager) container).addView(holder.view);
		// The view itself is the page key, matched by identity in isViewFromObject.
		return holder.view;
	}

	public final boolean isViewFromObject(View contentView, Object saveObject) {
		return contentView == saveObject;
	}

	private EmotionPagerAdapter(EmotionPanel panel) {
		this.panel = panel;
	}

	EmotionPagerAdapter(EmotionPanel panel, byte marker) {
		this(panel);
	}
}
