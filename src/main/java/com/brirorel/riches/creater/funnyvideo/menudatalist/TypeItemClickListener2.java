/*
 * Handles a tap on one category row in the popup. It copies the row's text into the type label,
 * closes the popup, clears the search field, and loads videos for the TypeItem stored as the row's
 * tag.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

class TypeItemClickListener2 implements android.view.View.OnClickListener
{

    final VideoMenuPanel panel;
    private final TextView label;
    private final PopupWindow popup;

    TypeItemClickListener2(VideoMenuPanel panel, TextView textview, PopupWindow popupwindow)
    {
        super();
        this.panel = panel;
        label = textview;
        popup = popupwindow;
    }

    @Override
    public void onClick(View view)
    {
        //视频分类
        panel.typeLabel.setText(label.getText().toString());
        popup.dismiss();
        //视频搜索
        panel.searchInput.setText("");
        //视频列表
        panel.loadVideos(((TypeItem)view.getTag()).getTypeId());
    }
}
