package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoDisplayActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final MyResultXyActivity activity;

    ListItemClickListener(MyResultXyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens InfoDisplayActivity for the tapped row and passes its user name. The position goes
        // straight to getItemAt as the adapter index.
        Intent intent = new Intent(activity, InfoDisplayActivity.class);
        intent.putExtra("userName", activity.adapter.getItemAt(position).getUserName());
        activity.startActivity(intent);
        AppUtils.overrideTransition(activity);
    }
}
