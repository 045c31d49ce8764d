/*
 * Runs when the delete dialog's positive button is pressed. It shows a progress dialog on the
 * list's activity, then starts DeleteTask on a new thread so the network call stays off the UI
 * thread.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.content.DialogInterface;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

class DeleteConfirmListener implements
        DialogInterface.OnClickListener {

    /**
     * Package-visible so DeleteTask and DeleteResultTask can reach the adapter and its activity
     * through the holder.
     */
    final OrderItemClickListener listener;

    private final GoodsOrder order;

    DeleteConfirmListener(OrderItemClickListener orderItemClickListener,
            GoodsOrder order) {
        listener = orderItemClickListener;
        this.order = order;
    }

    public void onClick(DialogInterface dialog, int which) {
        ProgressDialogHelper.showProgress(listener.holder.adapter.activity, R.string.loading_common,
                true);
        new Thread(new DeleteTask(
                this, order)).start();
    }
}
