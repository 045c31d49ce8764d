package imsdk.data.group;

import am.imsdk.net.request.RequestEvents.FailListener;
import am.imsdk.net.request.RequestEvents.ErrorType;
import app.emoticon.EmoticonText;

import imsdk.data.IMMyself;

import org.json.JSONObject;

/**
 * Turns TeamGetInfo failures into a single message string for the listener.
 */
class IMGroupInfo$3
    implements FailListener
{

    IMGroupInfo$3(IMGroupInfo groupInfo, IMMyself.OnActionListener onactionlistener)
    {
        this.groupInfo = groupInfo;
        listener = onactionlistener;
    }

    @Override
    public void onCommonFailed(ErrorType errortype, long errorCode, JSONObject jsonobject)
    {
    	if(listener == null)
        {
            return;
        }
        // Other failure types are only logged; the listener is not called.
        switch(errortype)
        {
        default:
            EmoticonText.error();
            return;

        case RecvError:
        	// Prefers the server's JSON body; without one it shows the code, e.g. "Error code:5".
        	listener.onFailure(jsonobject != null ? jsonobject.toString() : "Error code:" + errorCode);
            return;

        case SendFailed:
        case NoRecv:
        	// Uses the enum constant's name, "SendFailed" or "NoRecv".
        	listener.onFailure(errortype.toString());
            return;
        }
    }

    final IMGroupInfo groupInfo;
    private final IMMyself.OnActionListener listener;
}
