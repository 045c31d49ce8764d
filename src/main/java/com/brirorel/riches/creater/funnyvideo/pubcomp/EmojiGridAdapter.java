/*
 * Grid adapter that shows one of two icon sets from FaceData, chosen by mode: 0 uses the Bq arrays
 * and 1 the Dc arrays, with the name and id arrays read at the same position. setMode switches the
 * set and refreshes the grid. Each cell is an inflated item_emoji_gridview view whose icon view
 * gets the drawable id as its background. A GridViewHolder stored in the view's tag lets recycled
 * cells skip findViewById.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.emoji.FaceData;

public class EmojiGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int mode;//0 face icon, 1 emoji icon
	
	public EmojiGridAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setMode(int mode){
		this.mode = mode;
		notifyDataSetChanged();
	}
	
	/**
	 * A mode other than 0 or 1 yields an empty string here, null from getItemIcon and a count of
	 * 0. A position outside the chosen array throws an index exception.
	 */
	public String getItemText(int annotatedPosition){
		String retVal = "";
		if(mode==0){
			retVal = FaceData.getBqNames()[annotatedPosition];
		}else if(mode==1){
			retVal = FaceData.getDcNames()[annotatedPosition];
		}
		return retVal;
	}
	
	public Integer getItemIcon(int annotatedPosition){
		Integer retVal = null;
		if(mode==0){
			retVal = FaceData.getBqIds()[annotatedPosition];
		}else if(mode==1){
			retVal = FaceData.getDcIds()[annotatedPosition];
		}
		return retVal;
	}

	@Override
	public int getCount() {
		int retVal = 0;
		if(mode==0){
			retVal = FaceData.getBqNames().length;
		}else if(mode==1){
			retVal = FaceData.getDcNames().length;
		}
		return retVal;
	}

	@Override
	public Object getItem(int position) {
		return getItemIcon(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vv = null;
		GridViewHolder holder;
		if(convertView==null){
			holder = new GridViewHolder(this);
			vv = inflater.inflate(R.layout.item_emoji_gridview, null);
			holder.iconView = vv.findViewById(R.id.emoji_icon);
			vv.setTag(holder);
		}else{
			vv = convertView;
			holder = (GridViewHolder)vv.getTag();
		}
		holder.iconView.setBackgroundResource(getItemIcon(position));
		return vv;
	}

}
