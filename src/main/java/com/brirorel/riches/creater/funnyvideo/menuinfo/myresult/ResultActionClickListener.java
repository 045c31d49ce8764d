/*
 * Handles a click on a row's name view by passing the ResultItem captured at bind time to
 * ResultViewHolder.openChat.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.view.View;

class ResultActionClickListener implements View.OnClickListener {
    final ResultViewHolder holder;
    /**
     * A new listener is made on every bind, so a recycled row acts on its current item.
     */
    private final ResultItem item;

    ResultActionClickListener(ResultViewHolder holder2, ResultItem item2) {
        this.holder = holder2;
        this.item = item2;
    }

    public void onClick(View v) {
        this.holder.openChat(this.item);
    }
}
