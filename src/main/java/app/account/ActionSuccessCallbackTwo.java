/*
 * Turns an action's done-end event into a call to onSuccess on the wrapped listener, skipping the
 * call when that listener is null.
 */
package app.account;


import imsdk.data.IMMyself;
import app.account.action.ActionDoneEndListener;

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
