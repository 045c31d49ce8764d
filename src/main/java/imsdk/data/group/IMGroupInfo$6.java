package imsdk.data.group;

import imsdk.data.IMMyself;

/**
 * Posted when requestUpdateMemberList has no group ID; reports "IMSDK Error" if a listener exists.
 */
class IMGroupInfo$6
    implements Runnable
{

    IMGroupInfo$6(IMGroupInfo groupInfo, IMMyself.OnActionListener onactionlistener)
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
