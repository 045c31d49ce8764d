/*
 * Adapts an ActionDoneEndListener to an IMMyself.OnActionListener. When the action reports it is
 * done, onSuccess is called if a listener was given.
 */
package app.account;

import app.account.action.ActionDoneEndListener;

import imsdk.data.IMMyself;

final class ActionSuccessForwarder4 implements ActionDoneEndListener {
    private final IMMyself.OnActionListener listener;

    ActionSuccessForwarder4(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActionDoneEnd() {
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
