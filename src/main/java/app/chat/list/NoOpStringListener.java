/*
 * Message callback that discards every string it is given; no state is kept or changed.
 */
package app.chat.list;

import app.account.action.ActionMessageListener;

final class NoOpStringListener implements ActionMessageListener {
    private ResendClickListener parent;

    NoOpStringListener(ResendClickListener parent) {
    }

    @Override
    public final void onActionMessage(String message) {
    }
}
