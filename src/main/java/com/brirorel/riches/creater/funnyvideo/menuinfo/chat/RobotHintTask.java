/*
 * Adds the start-sequence hint string to the chat as an incoming message; RobotLoader posts it to
 * the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import com.brirorel.riches.creater.funnyvideo.R;

/**
 * Shows a hint message to the user.
 */
class RobotHintTask implements Runnable {

	final RobotLoader loader;

	RobotHintTask(RobotLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		String content = loader.owner.activity
				.getString(R.string.chat_miyou_start_sequential);
		loader.owner.activity.addSystemMessage(content);
	}
}
