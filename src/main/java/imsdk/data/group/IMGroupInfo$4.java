package imsdk.data.group;

import am.imsdk.net.request.RequestEvents.EndListener;

import imsdk.data.IMMyself;

import org.json.JSONObject;

/**
 * Ends a requestUpdateGroupInfo call; the received JSON is ignored and only success is reported.
 */
class IMGroupInfo$4
    implements EndListener
{

    IMGroupInfo$4(IMGroupInfo groupInfo, IMMyself.OnActionListener onactionlistener)
    {
        this.groupInfo = groupInfo;
        listener = onactionlistener;
    }

    @Override
    public void onRecvEnd(JSONObject jsonobject)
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
