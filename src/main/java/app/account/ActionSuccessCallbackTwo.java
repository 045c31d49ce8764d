package app.account;

import app.account.action.ActionDoneEndListener;

import imsdk.data.IMMyself;

/**
 * Reports success when the action ends. A null listener is ignored.
 */
final class ActionSuccessCallbackTwo
implements ActionDoneEndListener {
    private final IMMyself.OnActionListener listener;
    ActionSuccessCallbackTwo(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onActionDoneEnd() {
        if (this.listener != null) {
            this.listener.onSuccess();
        }
    }
}
