package app.account;

import am.app.action.Action.ActionDoneEndListener;

/**
 * Does nothing on completion.
 */
final class EmptySuccessCallback implements ActionDoneEndListener {
    EmptySuccessCallback() {
    }

    @Override
    public void onActionDoneEnd() {
    }
}
