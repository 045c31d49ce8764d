package imsdk.data.group;

import imsdk.data.IMMyself;

/**
 * Posted only when listener is non-null, so run() calls it without a check.
 */
class IMGroupInfo$5
    implements Runnable
{

    IMGroupInfo$5(IMGroupInfo groupInfo, IMMyself.OnActionListener onactionlistener)
    {
        this.groupInfo = groupInfo;
        listener = onactionlistener;
    }

    @Override
    public void run()
    {
        listener.onFailure("group module not initialized yet.");
    }

    final IMGroupInfo groupInfo;
    private final IMMyself.OnActionListener listener;
}
