package imsdk.data.group;

import app.account.action.ActionFailedListener;

import imsdk.data.IMMyself;

/**
 * Passes the commit task's failure text to the listener unchanged; with no listener it is dropped.
 */
class IMGroupInfo$11
    implements ActionFailedListener
{

    IMGroupInfo$11(IMGroupInfo groupInfo, IMMyself.OnActionListener onactionlistener)
    {
        this.groupInfo = groupInfo;
        listener = onactionlistener;
    }

    @Override
    public void onActionFailed(String s)
    {
        if(listener != null)
        {
            listener.onFailure(s);
            return;
        } else
        {
            return;
        }
    }

    final IMGroupInfo groupInfo;
    private final IMMyself.OnActionListener listener;
}
