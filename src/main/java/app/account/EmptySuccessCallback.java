/*
 * ActionDoneEndListener that ignores completion, since onActionDoneEnd has an empty body.
 */
package app.account;

import app.account.action.ActionDoneEndListener;

final class EmptySuccessCallback implements ActionDoneEndListener {
    EmptySuccessCallback() {
    }

    @Override
    public void onActionDoneEnd() {
    }
}
