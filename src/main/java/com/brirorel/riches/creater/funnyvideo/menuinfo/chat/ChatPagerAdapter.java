/*
 * Feeds the emoji pager from the list of page views it is given, attaching an EmojiPanel to each
 * view the first time it is shown and reusing it afterwards through the view's tag. Views are
 * added to and removed from the pager but stay in the list, so a page keeps its panel when it is
 * scrolled away.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;

public class ChatPagerAdapter extends PagerAdapter {

	ChatActivity activity;
	private ArrayList pages;
	EditText inputEdit;

	public ChatPagerAdapter(ChatActivity activity, ArrayList pages, EditText inputEdit) {
		this.activity = activity;
		this.pages = pages;
		this.inputEdit = inputEdit;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager viewPager = (ViewPager) container;
		viewPager.removeView((View) pages.get(position));
	}

	@Override
	public void finishUpdate(ViewGroup container) {

	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as gone on each data change, so
		// notifyDataSetChanged rebuilds them all through instantiateItem.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = (View) pages.get(position);
		EmojiPanel facePanel;
		// A null tag means the view has never been shown, so the panel is built and bound only
		// once per view.
		if (view.getTag() == null) {
			facePanel = new EmojiPanel(this);
			facePanel.initViews(view);
			view.setTag(facePanel);
		} else {
			facePanel = (EmojiPanel) view.getTag();
		}
		// This runs on every attach, not just the first one, and passes the page index.
		facePanel.selectEmoji(position);
		ViewPager viewPager = (ViewPager) container;
		viewPager.addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}
}
