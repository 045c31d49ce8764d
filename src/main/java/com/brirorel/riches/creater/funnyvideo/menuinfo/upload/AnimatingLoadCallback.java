/*
 * Fades in a list row's image when a load finishes, but only when the image was not already cached
 * and the load succeeded.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import com.brirorel.riches.creater.funnyvideo.utils.LoadListener;

class AnimatingLoadCallback implements LoadListener
{
	final ImageListAdapter adapter;
	private final boolean isLocal;
	private final ImageHolder holder;
	
    AnimatingLoadCallback(ImageListAdapter adapter, boolean isLocal, ImageHolder holder)
    {
    	this.adapter = adapter;
		this.isLocal = isLocal;
		this.holder = holder;
    }

	@Override
	public void onLoadFinished(boolean success)
	{
		// Cached images appear without the fade.
		if (!isLocal && success)
		{
			holder.image.startAnimation(adapter.fadeIn);
		}
	}
}
