/*
 * Backs the result list with two lists: allItems, as handed to setItems, and shownItems, which the
 * rows display. setItems copies everything into shownItems. filterItems rebuilds shownItems from
 * allItems by nickname substring. Each row's views are cached in a ResultViewHolder stored as the
 * view's tag.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

import java.util.ArrayList;
import java.util.Iterator;

public class ResultListAdapter extends BaseAdapter {
    Activitys activity;
    /**
     * Read by ResultViewHolder to load avatars that are not yet cached. setItems turns it on, and
     * nothing in this class turns it off.
     */
    boolean showAll;
    private LayoutInflater inflater;
    private ArrayList shownItems;
    private ArrayList allItems;

    public ResultListAdapter(Activitys context) {
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ResultItem getItemAt(int index) {
        return (ResultItem) this.shownItems.get(index);
    }

    public void filterItems(String contact) {
        // Before setItems, or when the full list is empty, a filter does nothing and the shown
        // list stays as it was.
        if (this.allItems == null || this.allItems.size() == 0) {
            return;
        }
        this.shownItems = new ArrayList();
        Iterator it = this.allItems.iterator();
        while (it.hasNext()) {
            ResultItem item = (ResultItem) it.next();
            // An empty query restores every item. Otherwise the match is a case-sensitive
            // substring of getNickName, so "An" matches "Anna" but not "anna", and items with no
            // nickname drop out.
            if (TextUtils.isEmpty(contact)) {
                this.shownItems.add(item);
            } else if (item.getNickName().contains(contact)) {
                this.shownItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * items must be non-null. It is kept by reference as allItems, while shownItems is a fresh
     * list, so filtering never changes the caller's list.
     */
    public void setItems(ArrayList items) {
        this.allItems = items;
        this.shownItems = new ArrayList();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            this.shownItems.add((ResultItem) it.next());
        }
        setShowAll(true);
        notifyDataSetChanged();
    }

    public void setShowAll(boolean showAll2) {
        this.showAll = showAll2;
    }

    public int getCount() {
        // Returns 0 before setItems, so the list asks for no rows and getItemAt is never reached
        // with a null list.
        return this.shownItems == null ? 0 : this.shownItems.size();
    }

    public Object getItem(int index) {
        return getItemAt(index);
    }

    public long getItemId(int index) {
        return (long) index;
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        ResultViewHolder holder;
        // A recycled row reuses the holder from its tag. A new row is inflated without a parent
        // and gets a new holder bound to its views.
        if (convertView == null) {
            holder = new ResultViewHolder(this);
            convertView = this.inflater.inflate(2130903084, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }
        holder.bindItem(getItemAt(index));
        return convertView;
    }
}
