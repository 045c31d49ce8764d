/*
 * Adapts the action layer's done-end callback to an IMMyself OnActionListener by calling
 * onSuccess; with a null listener it does nothing.
 */
package app.account;


import imsdk.data.IMMyself;
import imsdk.data.IMMyself.OnActionListener;
import app.account.action.ActionDoneEndListener;

final class ActionDoneEndCallback implements ActionDoneEndListener {

	private final OnActionListener listener;

	ActionDoneEndCallback(IMMyself.OnActionListener listen) {
		listener = listen;
	}

	public final void onActionDoneEnd() {
		if (listener != null) {
			listener.onSuccess();
		}
	}
}
