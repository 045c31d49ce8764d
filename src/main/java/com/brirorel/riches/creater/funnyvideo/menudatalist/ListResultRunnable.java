/*
 * Runs on the UI thread with a freshly parsed list. An empty list only shows a no-data toast. A
 * non-empty list is displayed, and a copy is stored in the memory cache under currentTypeId as it
 * stands when this runs.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;

import java.util.ArrayList;

class ListResultRunnable implements Runnable {
	final CategoryMenu owner;
	private final ArrayList items;

	ListResultRunnable(CategoryMenu owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void run() {
		if (items.size() <= 0) {
			Toast.makeText(owner.activity, R.string.promptNoData, Toast.LENGTH_SHORT).show();
			return;
		}
		owner.showList(items);
		ArrayList cacheList = new ArrayList();
		for (Object o : items) {
			ListItemBean bean = (ListItemBean) o;
			cacheList.add(bean);
		}
		owner.cache.put(owner.currentTypeId, cacheList);
	}
}
