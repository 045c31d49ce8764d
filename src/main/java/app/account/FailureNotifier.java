/*
 * Runnable that passes a failure to the given listener, reading RelationsManager.message when it
 * runs rather than when it is created.
 */
package app.account;

import imsdk.data.IMMyself;

final class FailureNotifier implements Runnable
{
    private final IMMyself.OnActionListener listener;

    FailureNotifier(final IMMyself.OnActionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        this.listener.onFailure(RelationsManager.message);
    }
}
