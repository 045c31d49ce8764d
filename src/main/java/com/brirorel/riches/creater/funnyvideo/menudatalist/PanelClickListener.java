/*
 * One listener is shared by the type label, the typeArrow view and the search button. The first
 * two open the category popup, and the search button hides the soft keyboard for the search field.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class PanelClickListener implements android.view.View.OnClickListener
{

    final VideoMenuPanel panel;

    PanelClickListener(VideoMenuPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.label_type:
        // This is the raw ID that show3 uses to find typeArrow, so tapping the arrow acts the same
        // as tapping the label.
        case 2131296374:
            //显示视频分类数据
            panel.showTypePopup();
            break;

        case R.id.btn_search:
            //隐式执行或关闭键盘输入
            AppUtils.hideSoftInput(panel.activity, panel.searchInput);
            break;
        }
    }
}
