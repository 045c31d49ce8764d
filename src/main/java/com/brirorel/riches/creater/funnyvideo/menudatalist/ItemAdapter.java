/*
 * Backs the item list with two lists: allItems, the full set last passed to setItems, and items,
 * the subset currently shown. Filters rebuild items from allItems and never shrink allItems, so
 * switching filters or clearing the keyword brings entries back. removeItem and replaceItem edit
 * both lists. Rows are inflated in grid or list layout and bound through an ItemViewHolder kept in
 * the view's tag.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.ArrayList;

/**
 * 数据适配器
 * 
 */
public class ItemAdapter extends BaseAdapter {

	private ArrayList allItems;
	private ArrayList items;
	private LayoutInflater inflater;
	private Activitys context;
	/**
	 * Chosen at construction; selects the row layout used in getView.
	 */
	private boolean gridMode;
	/**
	 * Cleared by the list's scroll listener while scrolling, and set again when scrolling stops or
	 * new items arrive.
	 */
	private boolean idle;

	public ItemAdapter(Activitys context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 构造适配器
	 * 
	 * @param gridMode
	 *            是否为grid模式
	 */
	public ItemAdapter(Activitys context, boolean gridMode) {
		this.context = context;
		this.gridMode = gridMode;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置条目
	 * 
	 * @param list
	 */
	public ItemAdapter setItems(ArrayList list) {
		// clear() empties the previous lists in place, unless the same list is passed again, so
		// anyone still holding them sees them emptied. items is then a fresh copy, so filtering
		// never changes allItems.
		if (list != allItems) {
			clear();
		}
		allItems = list;
		items = new ArrayList();
		for (Object obj : list) {
			ListItemBean item = (ListItemBean) obj;
			items.add(item);
		}
		setIdle(true);
		return this;
	}

	/**
	 * 根据类型过滤条目
	 * 
	 * @param type
	 */
	public void filterByType(int type) {
		// With nothing loaded there is nothing to filter, so the shown list is left as it is.
		if (allItems == null || allItems.size() == 0) {
			return;
		}
		items = new ArrayList();
		for (Object o : allItems) {
			ListItemBean item = (ListItemBean) o;
			switch (type) {
			// Type 0 keeps every entry; any other value keeps entries whose kind equals it. For
			// example, filtering for kind 3 over kinds 1, 3, 3 leaves two rows.
			case 0:
				items.add(item);
				break;
			default:
				if (item.getKind() == type) {
					items.add(item);
				}
				break;
			}
		}
		notifyDataSetChanged();
		if (getCount() == 0) {
			Toast.makeText(context, R.string.promptNoSearchResult, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 移除条目
	 * 
	 * @param item
	 */
	public void removeItem(ListItemBean item) {
		if (allItems != null) {
			allItems.remove(item);
		}
		if (items != null) {
			items.remove(item);
		}
		notifyDataSetChanged();
	}

	/**
	 * 根据关键字过滤条目
	 * 
	 * @param key
	 */
	public void filterByKeyword(String key) {
		if (allItems == null || allItems.size() == 0) {
			return;
		}
		items = new ArrayList();
		for (Object obj : allItems) {
			ListItemBean item = (ListItemBean) obj;
			// Matching is a case-sensitive substring search over title, thumbnail URL and
			// nickname, skipping null fields. Key "cat" keeps a title "cats" but not "Cat". An
			// empty or null key keeps everything. Unlike filterByType, an empty result shows no
			// toast.
			if (TextUtils.isEmpty(key)) {
				items.add(item);
			} else if ((item.getTitle() != null && item.getTitle().contains(key)) || (item.getThumbUrl() != null && item.getThumbUrl().contains(key))
					|| (item.getNickName() != null && item.getNickName().contains(key))) {
				items.add(item);
			}
		}
		notifyDataSetChanged();
	}

	public void setIdle(boolean b) {
		idle = b;
	}

	public boolean isIdle() {
		return idle;
	}

	/**
	 * An out-of-range position or unset list is logged and answered with the first entry instead,
	 * or null when there is no first entry.
	 */
	public ListItemBean getEntry(int position) {
		ListItemBean item = null;
		try {
			item = (ListItemBean) items.get(position);
		} catch (Exception err) {
			Logger.logException(err);
			notifyDataSetChanged();
			// The retry happens only for non-zero positions, which limits the recursion to one
			// extra call.
			if (position != 0) {
				item = getEntry(0);
			}
		}
		return item;
	}

	/**
	 * 清空条目
	 */
	public void clear() {
		if (allItems != null) {
			allItems.clear();
		}
		if (items != null) {
			items.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * 替换条目
	 * 
	 * @param item
	 */
	public void replaceItem(ListItemBean item) {
		if (item == null || items == null || allItems == null) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			// Every entry that equals() the given item is replaced in both lists, so later rows
			// bind the new object.
			if (((ListItemBean) items.get(i)).equals(item)) {
				items.set(i, item);
			}
		}
		for (int i = 0; i < allItems.size(); i++) {
			if (((ListItemBean) allItems.get(i)).equals(item)) {
				allItems.set(i, item);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder dataHelper = null;
		if (convertView == null) {
			// A new holder binds the inflated views once and recycled rows reuse it; bindItem runs
			// on every call with the current position.
			dataHelper = new ItemViewHolder(context, this, position);
			convertView = inflater.inflate(gridMode ? R.layout.item_data_grid : R.layout.item_data, null);
			dataHelper.bindViews(convertView);
			convertView.setTag(dataHelper);
		} else {
			dataHelper = (ItemViewHolder) convertView.getTag();
		}
		dataHelper.bindItem(getEntry(position), position);
		return convertView;
	}

}
