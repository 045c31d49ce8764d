package imsdk.data.group;

import am.imsdk.action.Action$ActionDoneEndListener;

import imsdk.data.IMMyself$OnActionListener;

/**
 * Reports a finished member list request as success; does nothing when no listener was given.
 */
class IMGroupInfo$8
    implements Action$ActionDoneEndListener
{

    IMGroupInfo$8(IMGroupInfo groupInfo, IMMyself$OnActionListener onactionlistener)
    {
        this.groupInfo = groupInfo;
        listener = onactionlistener;
    }

    @Override
    public void onActionDoneEnd()
    {
        if(listener != null)
        {
            listener.onSuccess();
            return;
        } else
        {
            return;
        }
    }

    final IMGroupInfo groupInfo;
    private final IMMyself$OnActionListener listener;
}
