/*
 * Callback that loadTypes gives to the type loader. When categories arrive, videos for the first
 * one are loaded, and a null or empty result only shows a toast on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.ArrayList;

class TypeLoadCallback2
    implements LoadCallback
{

    final VideoMenuPanel panel;

    TypeLoadCallback2(VideoMenuPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public void onTypesLoaded(ArrayList arraylist)
    {
        if(arraylist != null && arraylist.size() > 0)
            panel.loadVideos(((TypeItem)arraylist.get(0)).getTypeId());
        else
        {
            panel.activity.runOnUiThread(new EmptyTypesToast(this));
            return;
        }
    }
}
