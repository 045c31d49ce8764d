/*
 * Passes the error string of a failed action on to the wrapped listener's onFailure; a null
 * listener makes the event silently ignored.
 */
package app.account;


import imsdk.data.IMMyself;
import app.account.action.ActionFailedListener;

final class ActionFailureCallbackTwo
implements ActionFailedListener {
    private final IMMyself.OnActionListener listener;
    ActionFailureCallbackTwo(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onActionFailed(String error) {
        if (this.listener != null) {
            this.listener.onFailure(error);
        }
    }
}
