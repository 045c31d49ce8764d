/*
 * Adapter for an image gallery backed by a list of URL strings. setUrls swaps the list and
 * notifies, and getCount treats a null list as empty. getView reuses rows through
 * GalleryViewHolder and hands each URL to BitmapCache with the favorite icon as placeholder.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

import java.util.ArrayList;

public class ImageGalleryAdapter extends BaseAdapter {

	// 所有图片
	private ArrayList urls;
	// 上下文对象
	private Context context;
	// 布局对象
	private LayoutInflater inflater;

	public ImageGalleryAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public String getUrl(int position) {
		// Each element is cast to String, so setUrls must be given a list of strings.
		return (String) this.urls.get(position);
	}

	public void setUrls(ArrayList urls) {
		// The list is kept as given, not copied, so later changes to it show only after
		// notifyDataSetChanged.
		this.urls = urls;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.urls == null ? 0 : this.urls.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getUrl(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder;
		// New rows are inflated once and tagged with their holder; recycled rows reuse the tag,
		// which skips findViewById while scrolling.
		if (convertView == null) {
			holder = new GalleryViewHolder(this);
			convertView = inflater.inflate(R.layout.detail_gallery_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.product_img);
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}
		// 获取图片地址
		BitmapCache.displayImage(holder.image, this.getUrl(position), IconCache.getFavoriteIcon(context), true, true);
		return convertView;
	}

}
