package imsdk.data.group;

import imsdk.data.IMMyself;

/**
 * Posted when commitGroupInfo has no group ID; reports "IMSDK Error" on the main thread.
 */
class IMGroupInfo$10
    implements Runnable
{

    IMGroupInfo$10(IMGroupInfo groupInfo, IMMyself.OnActionListener onactionlistener)
    {
        this.groupInfo = groupInfo;
        listener = onactionlistener;
    }

    @Override
    public void run()
    {
        if (listener != null) {
            listener.onFailure("IMSDK Error");
        }
    }

    final IMGroupInfo groupInfo;
    private final IMMyself.OnActionListener listener;
}
