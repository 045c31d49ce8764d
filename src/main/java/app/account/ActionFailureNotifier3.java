/*
 * When run, reports the current GroupManager.lastError to the listener, which must not be null.
 */
package app.account;

import imsdk.data.IMMyself;
import imsdk.data.IMMyself.OnActionListener;

final class ActionFailureNotifier3 implements Runnable {

	private final OnActionListener listener;

	ActionFailureNotifier3(IMMyself.OnActionListener listen) {

		listener = listen;
	}

	public final void run() {
		listener.onFailure(GroupManager.lastError);
	}
}
