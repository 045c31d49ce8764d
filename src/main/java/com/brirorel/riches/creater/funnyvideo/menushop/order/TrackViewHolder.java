/*
 * Holds the two text views of one logistics event row and fills them from a TrackEvent, with the
 * context as the title and the time as the detail.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.view.View;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;

class TrackViewHolder {
    // The adapter this holder belongs to.
    final GoodsAdapter adapter;
    // The text views of this event.
    private TextView titleView;
    private TextView detailView;

    TrackViewHolder(GoodsAdapter adapter) {
        this.adapter = adapter;
    }

    void bindViews(View root) {
        this.titleView = root.findViewById(R.id.wheresGoodsEventTitle);
        this.detailView = root.findViewById(R.id.wheresGoodsEventDetail);
    }

    /**
     * bindViews must be called first, because the text views are null until then.
     */
    void bindData(TrackEvent item) {
        this.titleView.setText(item.getContext());
        this.detailView.setText(item.getTime());
    }
}
