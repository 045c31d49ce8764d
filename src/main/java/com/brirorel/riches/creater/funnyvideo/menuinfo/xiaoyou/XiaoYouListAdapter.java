/*
 * Backs OthersXiaoYouActivity's list in two modes. One is a full list kept in allItems, with a
 * filtered copy in visibleItems; the other is a separate list of search results. setData picks the
 * mode with its search flag, and every count, item and row lookup reads the list of the current
 * mode. filter narrows only the non-search list. getView reuses ChildRow holders stored in row
 * tags and lets them bind by position.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import com.brirorel.riches.creater.funnyvideo.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

import java.util.ArrayList;
import java.util.Iterator;

public class XiaoYouListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList searchResults;
	private ArrayList visibleItems;
	private ArrayList allItems;

	boolean expanded;
	private boolean searching;
	Activitys activity;

	public XiaoYouListAdapter(OthersXiaoYouActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Reads searchResults in search mode and visibleItems otherwise, matching getCount, so a
	 * position is only valid for the mode last set.
	 */
	public ContactUser getItemAt(int position) {
		ContactUser item;
		if (searching) {
			item = (ContactUser) searchResults.get(position);
		} else {
			item = (ContactUser) visibleItems.get(position);
		}
		return item;
	}

	/**
	 * Rebuilds visibleItems from allItems, keeping entries whose user name or nick contains the
	 * text; empty text restores everything. Nothing changes until setData has supplied a non-empty
	 * full list. Search mode is not cleared here, so while searching the filtered list changes but
	 * is not displayed.
	 */
	public void filter(String filter) {
		if (allItems == null || allItems.size() == 0) {
			return;
		}

		ContactUser item;
		visibleItems = new ArrayList();
		Iterator it = allItems.iterator();
		while (it.hasNext()) {
			item = (ContactUser) it.next();

			if (TextUtils.isEmpty(filter)) {
				visibleItems.add(item);
			} else {
				if (item.getUserName().contains(filter) || item.getValidNick().contains(filter)) {
					visibleItems.add(item);
				}
			}
		}

		setExpanded(true);
		notifyDataSetChanged();
	}

	/**
	 * In search mode the list is stored as given, and allItems keeps the previous full list for
	 * filter. Otherwise visibleItems starts as a copy, so later filtering never alters allItems.
	 */
	public void setData(ArrayList list, boolean search) {
		searching = search;
		if (search) {
			searchResults = list;
		} else {
			allItems = list;
			visibleItems = new ArrayList();
			Iterator it = list.iterator();
			while (it.hasNext()) {
				visibleItems.add((ContactUser) it.next());
			}
		}

		setExpanded(true);
		notifyDataSetChanged();
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public int getCount() {
		if (searching) {
			// A null list in either mode counts as empty.
			return searchResults == null ? 0 : searchResults.size();
		} else {
			return visibleItems == null ? 0 : visibleItems.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildRow row;
		// A new row inflates the layout once and keeps its ChildRow in the view's tag, and
		// recycled views reuse that holder instead of looking views up again.
		if (convertView == null) {
			row = new ChildRow(this);
			convertView = this.inflater.inflate(R.layout.widget_ol_qun, null);
			ChildRow.bindViews(row, convertView);
			convertView.setTag(row);
		} else {
			row = (ChildRow) convertView.getTag();
		}
		row.bindItem(position);
		return convertView;
	}
}
