/*
 * Fades in a grid cell's image when its load ends, whether or not the load succeeded, using the
 * adapter's shared fade animation.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import com.brirorel.riches.creater.funnyvideo.utils.LoadListener;

class GridLoadCallback implements LoadListener
{
	final GridAdapter adapter;
	private final GridHolder holder;
	
    GridLoadCallback(GridAdapter adapter, GridHolder holder)
    {
    	this.adapter = adapter;
		this.holder = holder;
    }

	@Override
	public void onLoadFinished(boolean success)
	{
		holder.view.startAnimation(adapter.fadeIn);
	}
}
