/*
 * List adapter that shows the names of the FaceData Bq set (mode 0) or Dc set (mode 1) as text
 * rows. Each row is an item_emoji_text view whose TextView is filled by that mode's EmojiLoader
 * with the name wrapped in square brackets. A TextViewHolder in the view's tag keeps the TextView
 * for recycled rows. setMode swaps the set and refreshes the list, and getItem returns the name.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.emoji.FaceData;
import com.brirorel.riches.creater.funnyvideo.utils.emoji.EmojiLoader;

/**
 * Text list of the same face and emoji sets as EmojiGridAdapter. Each mode has its own EmojiLoader
 * so the two sets are cached apart.
 */
public class EmojiTextAdapter extends BaseAdapter {
	
	private Context context;
	private int mode;//0 face, 1 emoji
	private LayoutInflater inflater;
	private EmojiLoader firstStyler;
	private EmojiLoader secondStyler;
	
	public EmojiTextAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Both loaders are built with the same 40 and 40 arguments; only the set each is used for
		// differs.
		this.firstStyler = new EmojiLoader(context,40,40);
		this.secondStyler = new EmojiLoader(context,40,40);
	}
	
	public int getMode(){
		return this.mode;
	}
	
	public void setMode(int mode){
		this.mode = mode;
		notifyDataSetChanged();
	}
	
	public String getItemText(int annotatedPosition){
		// Unlike EmojiGridAdapter, this returns null rather than an empty string for a mode other
		// than 0 or 1.
		String retVal = null;
		if(this.mode==0){
			retVal = FaceData.getBqNames()[annotatedPosition];
		}else if(this.mode==1){
			retVal = FaceData.getDcNames()[annotatedPosition];
		}
		return retVal;
	}

	@Override
	public int getCount() {
		int retVal = 0;
		if(this.mode==0){
			retVal = FaceData.getBqNames().length;
		}else if(this.mode==1){
			retVal = FaceData.getDcNames().length;
		}
		return retVal;
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vv = null;
		TextViewHolder holder;
		if(convertView==null){
			holder = new TextViewHolder(this);
			vv = inflater.inflate(R.layout.item_emoji_text, null);
			holder.textView = (TextView)vv.findViewById(R.id.emoji_text);
			vv.setTag(holder);
		}else{
			vv = convertView;
			holder = (TextViewHolder)vv.getTag();
		}
		
		// The text passed is the name between square brackets, and the third argument is the
		// one-based position, so row 0 passes 1.
		if(mode==0){
			this.firstStyler.setEmojiText(holder.textView, "["+getItemText(position)+"]", position+1);
		}else if(mode==1){
			this.secondStyler.setEmojiText(holder.textView, "["+getItemText(position)+"]", position+1);
		}
		return vv;
	}

}
