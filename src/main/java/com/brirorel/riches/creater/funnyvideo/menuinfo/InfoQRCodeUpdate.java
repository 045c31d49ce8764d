/*
 * Shows the agent name on the QR page, on the UI thread, from the fetched user info.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.R;

class InfoQRCodeUpdate implements Runnable {
    final InfoQRCodeLoader owner;
    private final InfoResult info;

    InfoQRCodeUpdate(InfoQRCodeLoader owner, InfoResult info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // Nothing changes when the name view is null or the nick is empty, so the existing text is
        // kept.
        if (owner.activity.nameText != null) {
            String name = info.getNick();
            if (!TextUtils.isEmpty(name)) {
                owner.activity.nameText.setText(owner.activity.getString(R.string.format_proxy_agent_name, name));
            }
        }
    }
}
