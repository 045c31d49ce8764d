package imsdk.data.group;

import app.account.action.ActionDoneEndListener;

import imsdk.data.IMMyself;

/**
 * Reports a finished group info commit as success; does nothing when no listener was given.
 */
class IMGroupInfo$12
    implements ActionDoneEndListener
{

    IMGroupInfo$12(IMGroupInfo groupInfo, IMMyself.OnActionListener onactionlistener)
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
    private final IMMyself.OnActionListener listener;
}
