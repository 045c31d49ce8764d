/*
 * Keeps a list row's image view so recycled rows skip the lookup.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.widget.ImageView;

class ImageHolder
{
	ImageView image;
	final ImageListAdapter adapter;
	
    ImageHolder(ImageListAdapter adapter)
    {
    	this.adapter = adapter;
    }
}
