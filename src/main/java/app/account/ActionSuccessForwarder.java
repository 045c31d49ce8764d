package app.account;

import am.app.action.Action.ActionDoneEndListener;

import imsdk.data.IMMyself;

/**
 * Turns an action's done-end into onSuccess; a null listener is ignored.
 */
final class ActionSuccessForwarder implements ActionDoneEndListener {
    private final IMMyself.OnActionListener listener;

    ActionSuccessForwarder(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActionDoneEnd() {
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
