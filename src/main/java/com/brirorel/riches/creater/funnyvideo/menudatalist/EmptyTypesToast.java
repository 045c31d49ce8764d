/*
 * Shows a short toast on the owning panel's activity when the type loader returns no categories;
 * TypeLoadCallback2 posts it through runOnUiThread.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.widget.Toast;

class EmptyTypesToast implements Runnable {
    final TypeLoadCallback2 callback;

    EmptyTypesToast(TypeLoadCallback2 typeLoadCallback2) {
        callback = typeLoadCallback2;
    }

    @Override
    public void run() {
        Toast.makeText(callback.panel.activity, 2131362041, Toast.LENGTH_SHORT).show();
    }
}
