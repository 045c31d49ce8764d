/*
 * Per-row cache for EmojiTextAdapter, holding the TextView found once at inflation.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.widget.TextView;

class TextViewHolder{
	final EmojiTextAdapter adapter;
	TextView textView;
	TextViewHolder(EmojiTextAdapter adapter){
		this.adapter = adapter;
	}
}
