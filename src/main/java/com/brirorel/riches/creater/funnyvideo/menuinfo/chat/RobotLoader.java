/*
 * Reads the GBK robot/robot asset, where blank lines separate blocks and each block is a keyword
 * line followed by reply lines, into owner.messages. It sorts the entries, sets owner.connected
 * and may post a hint, and it aborts wherever owner.stopped is seen.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the robot's keyword and reply blocks from the assets. When
 * {@code groupByKeyword} is false, replies of blocks that share a keyword
 * are merged into one entry.
 */
class RobotLoader implements Runnable {

	final ChatAutoReplier owner;
	private final boolean groupByKeyword;

	RobotLoader(ChatAutoReplier owner, boolean groupByKeyword) {
		this.owner = owner;
		this.groupByKeyword = groupByKeyword;
	}

	@Override
	public void run() {
		synchronized (owner.activity) {
			// The whole load holds the activity's monitor, and the list is replaced rather than
			// cleared.
			owner.messages = new ArrayList();
			BufferedReader br = null;
			String line;
			RobotReply groupItem = null;
			boolean isKeyMatched = false;
			try {
				br = new BufferedReader(
						new InputStreamReader(
								owner.activity.getAssets().open("robot/robot"),
								"GBK"));
				while ((line = br.readLine()) != null && !owner.stopped) {
					line = line.trim();
					if (groupByKeyword) {
						// A blank line closes a block, which is kept only if it has at least one
						// reply; a repeated keyword gets a separate entry here.
						if (TextUtils.isEmpty(line)) {
							if (groupItem != null && groupItem.getReplyCount() > 0) {
								owner.messages.add(groupItem);
							}
							groupItem = null;
						} else if (groupItem == null) {
							groupItem = new RobotReply(line);
						} else {
							groupItem.addReply(line);
						}
					} else {
						if (TextUtils.isEmpty(line)) {
							if (!isKeyMatched && groupItem != null
									&& groupItem.getReplyCount() > 0) {
								owner.messages.add(groupItem);
							}
							groupItem = null;
						} else if (groupItem == null) {
							isKeyMatched = false;
							// A keyword seen before reuses its entry, and isKeyMatched keeps that
							// entry from being added twice; for example, blocks hi/a and hi/b give
							// one entry with replies a and b.
							for (Object obj : owner.messages) {
								if (owner.stopped) {
									break;
								}
								RobotReply rc = (RobotReply) obj;
								if (rc.getKeyword().equals(line)) {
									groupItem = rc;
									isKeyMatched = true;
									break;
								}
							}
							if (groupItem == null) {
								isKeyMatched = false;
								groupItem = new RobotReply(line);
							}
						} else {
							// Replies that are already under a merged keyword are skipped.
							if (!groupItem.getReplies().contains(line)) {
								groupItem.addReply(line);
							}
						}
					}
				}
				// The last block may not end with a blank line, so it is flushed here under the
				// same rules.
				if (!owner.stopped && !isKeyMatched && groupItem != null
						&& groupItem.getReplyCount() > 0) {
					owner.messages.add(groupItem);
				}
			} catch (Exception e) {
				Logger.logException(e);
			} finally {
				try {
					if (br != null) {
						br.close();
					}
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
			if (!owner.stopped) {
				// compareTo ranks longer keywords first, so the list ends up ordered from the
				// longest keyword to the shortest.
				Collections.sort(owner.messages);
				owner.connected = true;
				// The hint is posted only while the robot is offline and the chat open, its panel
				// visible and its partner name empty.
				if (owner.offline && owner.activity != null
						&& !owner.activity.isFinishing()
						&& owner.activity.isChatPanelShown()
						&& TextUtils.isEmpty(owner.activity.getToUserName())) {
					owner.activity.runOnUiThread(new RobotHintTask(this));
				}
			}
		}
	}
}
