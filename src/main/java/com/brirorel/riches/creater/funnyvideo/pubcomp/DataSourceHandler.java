/*
 * Handler bound to the Looper of the thread that builds it. A message with what 0 carries a
 * "dataSource" string that is passed to player.setDataSourceStr; other codes are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.os.Handler;
import android.os.Message;

class DataSourceHandler extends Handler {

	final MPlayer player;

	DataSourceHandler(MPlayer player) {
		super();

		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: {
				player.setDataSourceStr((String) msg.getData().getString("dataSource"));
				break;
			}
		}
	}
}
