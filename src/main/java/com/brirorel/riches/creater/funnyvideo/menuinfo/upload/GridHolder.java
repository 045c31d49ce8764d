/*
 * Keeps a grid cell's image view so recycled cells reuse it.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;

class GridHolder
{
	View view;
	final GridAdapter adapter;
	
	GridHolder(GridAdapter adapter)
    {
		this.adapter = adapter;
	}
}
