/*
 * Closes the view holder's detail dialog on click and clears its reference in the holder.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final ItemViewHolder owner;

    DismissDialogListener2(ItemViewHolder owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        this.owner.detailDialog.dismiss();
        this.owner.detailDialog = null;
    }
}
