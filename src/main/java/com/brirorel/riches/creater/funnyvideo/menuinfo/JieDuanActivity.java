/*
 * Shows a fixed layout whose only wired control is the back button, handled by
 * JieDuanClickListener.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.os.Bundle;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

public class JieDuanActivity extends Activitys {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_duan);
        findViewById(R.id.btn_back).setOnClickListener(new JieDuanClickListener(this));
    }
}
