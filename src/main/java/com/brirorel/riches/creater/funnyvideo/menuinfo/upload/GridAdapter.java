/*
 * Backs a grid of image paths. setItems swaps in the list and redraws. getView reuses item views
 * through a GridHolder stored as the view's tag, then asks BitmapCache to show each path with the
 * comment icon as placeholder. A GridLoadCallback fades the cell in when loading ends, and all
 * cells share the one fade animation loaded in the constructor.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

import java.util.ArrayList;

//image list
public class GridAdapter extends BaseAdapter
{
	/**
	 * Left package-visible because GridLoadCallback reads it to start the fade.
	 */
	Animation fadeIn;
	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;

	public GridAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		fadeIn = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
	}

	public String getPath(int position)
	{
		return (String) items.get(position);
	}

	/**
	 * Each element is cast to String in getPath, so the list must hold path strings; a null list
	 * yields a count of zero.
	 */
	public void setItems(ArrayList items)
	{
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return (items == null ? 0 : items.size());
	}

	@Override
	public Object getItem(int position)
	{
		return getPath(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		GridHolder holder;
		// Only a freshly inflated view gets a new holder; recycled views carry theirs in the tag,
		// which avoids another findViewById.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.gridview_item, null);
			holder = new GridHolder(this);
			holder.view = convertView.findViewById(R.id.gitem_img);

			convertView.setTag(holder);
		}
		else
		{
			holder = (GridHolder) convertView.getTag();
		}

		BitmapCache.displayImageWithListener(holder.view, getPath(position), IconCache.getCommentIcon(context), true,
				true, new GridLoadCallback (this, holder));

		return convertView;
	}
}
