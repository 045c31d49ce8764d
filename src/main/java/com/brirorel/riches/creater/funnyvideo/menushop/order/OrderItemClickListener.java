/*
 * Handles clicks on one order row. Depending on the clicked id and the order's status, it opens a
 * confirm dialog whose positive button hands the order to ReceiveConfirmListener or
 * DeleteConfirmListener. Otherwise it starts the tracking or comment screen with the order in the
 * "BeanOrder" extra. The cancel button has no listener, so it only closes the dialog.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class OrderItemClickListener implements View.OnClickListener {

    /**
     * Package-visible so the confirm listeners and their background tasks can reach the adapter
     * and its activity through it.
     */
    final OrderViewHolder holder;

    private GoodsOrder order;

    OrderItemClickListener(OrderViewHolder orderViewHolder,
            GoodsOrder orders) {
        holder = orderViewHolder;
        order = orders;
    }

    private void showReceiveDialog(GoodsOrder order) {
        AlertDialog.Builder builder = DialogFactory.newAlertBuilder(holder.adapter.activity);
        builder.setTitle(R.string.app_name);
        // The message resource takes the order title as its format argument. The delete dialog
        // below does the same.
        builder.setMessage(holder.adapter.activity.getString(R.string.receive_confirm, order
                .getTitle()));
        builder.setPositiveButton(R.string.confirm,
                new ReceiveConfirmListener(this, order)).setNegativeButton(
                        R.string.cancel, null).create().show();
    }

    private void showDeleteDialog(GoodsOrder order) {
        AlertDialog.Builder builder = DialogFactory.newAlertBuilder(holder.adapter.activity);
        builder.setTitle(R.string.app_name);
        builder.setMessage(holder.adapter.activity.getString(R.string.delete_confirm, order
                .getTitle()));
        builder.setPositiveButton(R.string.confirm,
                new DeleteConfirmListener(this, order)).setNegativeButton(
                        R.string.cancel, null).create().show();
    }

    private void openComment(GoodsOrder order) {
        Intent intent = new Intent(holder.adapter.activity,
                SendCommentActivity.class);
        // SendCommentActivity and WliuActivity both read this key with getSerializableExtra, so
        // the key must match on both sides.
        intent.putExtra("BeanOrder", order);
        holder.adapter.activity.startActivity(intent);
        AppUtils.overrideTransition(holder.adapter.activity);
    }

    private void openDetail(GoodsOrder order) {
        Intent intent = new Intent(holder.adapter.activity,
                WliuActivity.class);
        intent.putExtra("BeanOrder", order);
        holder.adapter.activity.startActivity(intent);
        AppUtils.overrideTransition(holder.adapter.activity);
    }

    @Override
    public void onClick(View v) {
        // Clicks from other ids, such as the row layouts that also use this listener, match no
        // case and do nothing.
        switch (v.getId()) {
            case R.id.buttonReceiveConfirm: // 确认收货或删除
                // Status 1 offers receive confirmation, and statuses 2 and 5 offer deletion; any
                // other status does nothing. This matches the labels OrderViewHolder puts on this
                // button.
                if (order.getStatus() == 1) {
                    showReceiveDialog(order);
                } else if (order.getStatus() == 2 || order.getStatus() == 5) {
                    showDeleteDialog(order);
                }
                break;
            case R.id.buttonTrack: // 物流追踪
                openDetail(order);
                break;
            case R.id.buttonComment: // 评价
                openComment(order);
                break;
        }
    }

}
