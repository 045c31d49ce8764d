package imsdk.data.group;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer for "TeamUpdated:<id>"; refreshes the held IMGroupInfo on every notification, ignoring
 * its arguments.
 */
class IMGroupInfo$1
    implements Observer
{

    IMGroupInfo$1(IMGroupInfo imgroupinfo)
    {
    	groupInfo = imgroupinfo;
    }

    @Override
    public void update(Observable observable, Object obj)
    {
       groupInfo.update();
    }

    final IMGroupInfo groupInfo;
}
