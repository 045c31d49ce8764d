/*
 * Runnable that gives the listener, which must not be null, the GroupManager.lastError value at
 * run time.
 */
package app.account;

import imsdk.data.IMMyself;
import imsdk.data.IMMyself.OnActionListener;

final class ActionFailureNotifier4 implements Runnable {

	private final OnActionListener listener;

	ActionFailureNotifier4(IMMyself.OnActionListener listen) {

		listener = listen;
	}

	public final void run() {
		listener.onFailure(GroupManager.lastError);
	}
}
