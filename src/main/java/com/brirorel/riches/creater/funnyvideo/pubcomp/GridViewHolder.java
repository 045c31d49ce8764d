/*
 * Per-cell cache for EmojiGridAdapter, holding the icon view found once at inflation.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.view.View;

class GridViewHolder{
	final EmojiGridAdapter adapter;
	View iconView;
	GridViewHolder(EmojiGridAdapter adapter){
		this.adapter = adapter;
	}
}
