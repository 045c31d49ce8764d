/*
 * Backs a list of image paths whose loading can be paused. While animateEnabled is false, rows
 * whose path is not cached get only the placeholder icon. setItems turns loading back on, and the
 * scroll listener toggles it. Rows that do load report to an AnimatingLoadCallback, which fades in
 * images that were not cached.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

import java.util.ArrayList;

//image list
public class ImageListAdapter extends BaseAdapter
{
	Animation fadeIn;
	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;

	public ImageListAdapter(Context context)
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
	 * New items always start with loading enabled, even if a scroll had paused it.
	 */
	public void setItems(ArrayList items)
	{
		this.items = items;
		this.setAnimateEnabled(true);
		notifyDataSetChanged();
	}

	/**
	 * Read on every getView call; when false, uncached paths are not loaded.
	 */
	private boolean animateEnabled;

	public void setAnimateEnabled(boolean enabled)
	{
		animateEnabled = enabled;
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
		ImageHolder holder;
		if (convertView == null)
		{
			holder = new ImageHolder(this);
			convertView = inflater.inflate(R.layout.listitem_netimglistview, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_net_img);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ImageHolder) convertView.getTag();
		}

		String path = getPath(position);

		// Example: an uncached path during a scroll gives local false and animateEnabled false, so
		// only the placeholder is set; once scrolling stops, the redraw loads it and fades it in.
		boolean local = BitmapCache.isCached(path);
		if (local || animateEnabled)
		{
			BitmapCache.displayImageWithListener(holder.image, path, IconCache.getCommentIcon(context), true, true,
					new AnimatingLoadCallback (this, local, holder));
		}
		else
		{
			BitmapCache.setBackground(holder.image, IconCache.getCommentIcon(context));
		}

		return convertView;
	}
}
