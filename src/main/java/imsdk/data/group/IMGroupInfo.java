/*
 * Wraps the group that TeamManager reports as current at construction. It copies the group's name
 * and custom info, keeps them refreshed through an EventBus observer on "TeamUpdated:<id>", lets
 * callers edit them locally and commit them, and can request fresh group info or a fresh member
 * list. Each request returns a seconds timestamp at once; the outcome reaches the caller's
 * OnActionListener later. That happens either through a Runnable posted to the main handler or
 * through the nested listener classes attached to the task or request.
 */
package imsdk.data.group;

import am.imsdk.net.request.RequestEvents.EndListener;
import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;
import am.imsdk.util.SdkEnvironment;
import am.imsdk.lib.core.util.EventBus;
import app.account.action.ActionDoneEndListener;
import app.account.action.ActionFailedListener;
import app.group.GroupInfoUpdateTask;
import app.group.GroupMemberTask;
import im.team.TeamGetInfo;
import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.team2.TeamInfo;
import app.team2.TeamManager;
import app.user.UserInfoManager;

import imsdk.data.IMMyself;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public final class IMGroupInfo
{
    /**
     * Local copies of the name and custom info: the setters edit them, commitGroupInfo sends them,
     * and update() overwrites them from TeamManager, which discards any edits not yet committed.
     */
    private String mCustomGroupInfo = "";
    private String mGroupName = "";
    /**
     * 0 means there was no current group, and the request methods then fail early.
     */
    private long mTeamID;
    /**
     * Fetched once in the constructor and null when there was no current group; the ID, size,
     * member and owner getters read it and fall back to empty values or 0 when it is null.
     */
    private TeamInfo mTeamInfo;
    
    public IMGroupInfo()
    {
        this.mTeamID = TeamManager.getInstance().getCurrentGroupId();
        if (this.mTeamID != 0L)
        {
            this.mTeamInfo = TeamManager.getInstance().getTeamInfo(this.mTeamID);
            this.mGroupName = this.mTeamInfo.teamName;
            this.mCustomGroupInfo = this.mTeamInfo.extraInfo;
            update();
            // Each TeamUpdated event for this ID re-runs update() on this instance.
            EventBus.getInstance().addObserver("TeamUpdated:" + this.mTeamID, new TeamUpdateObserver(this));
        }
    }
    
    /**
     * Called from the constructor and by TeamUpdateObserver. Only the name and the custom info are
     * refreshed; mTeamInfo keeps the object fetched at construction.
     */
    final void update()
    {
        SdkEnvironment.isLogEnabled();
        new StringBuilder("mTeamID:").append(this.mTeamID);
        SdkEnvironment.isLogEnabled();
        if (this.mTeamID == 0L)
        {
            EmoticonText.error();
            return;
        }
        TeamInfo teamInfo = TeamManager.getInstance().getTeamInfo(this.mTeamID);
        this.mGroupName = teamInfo.teamName;
        this.mCustomGroupInfo = teamInfo.extraInfo;
        new StringBuilder("teamInfo.getUIDList():").append(teamInfo.getUidList());
        SdkEnvironment.isLogEnabled();
    }
    
    public final long commitGroupInfo(IMMyself.OnActionListener listener)
    {
        // Seconds since the epoch, returned on every path; the real outcome reaches the listener
        // later.
        long actionTime = System.currentTimeMillis() / 1000L;
        // Three outcomes: if the module is not ready, NotReadyFailure is posted, but only when a
        // listener exists. With no group, NoGroupFailure is posted. Otherwise a
        // GroupInfoUpdateTask sends the local name and custom info as groupName and groupNotice.
        if (!SessionManager.getInstance().isGroupReady())
        {
            if (listener != null) {
                SdkEnvironment.getMainHandler().post(new NotReadyFailure(this, listener));
            }
        }
        else if (this.mTeamID == 0L)
        {
            SdkEnvironment.getMainHandler().post(new NoGroupFailure(this, listener));
            EmoticonText.error();
        }
        else
        {
            GroupInfoUpdateTask task = new GroupInfoUpdateTask();
            task.groupIdText = getGroupID();
            task.groupName = this.mGroupName;
            task.groupNotice = this.mCustomGroupInfo;
            task.failedListener = new TaskFailedListener(this, listener);
            task.doneEndListener = new TaskDoneListener(this, listener);
            task.start();
        }
        return actionTime;
    }
    
    public final String getCustomGroupInfo()
    {
        return this.mCustomGroupInfo;
    }
    
    public final String getGroupID()
    {
        if (this.mTeamInfo == null)
        {
            EmoticonText.error();
            return "";
        }
        // Hex form of the numeric team ID; for example, 255 becomes "ff". This is the groupIdText
        // the tasks send.
        return Long.toHexString(this.mTeamInfo.teamId);
    }
    
    public final String getGroupName()
    {
        return this.mGroupName;
    }
    
    public final int getMaxUserCount()
    {
        if (this.mTeamInfo == null)
        {
            EmoticonText.error();
            return 0;
        }
        return (int)this.mTeamInfo.maxCount;
    }
    
    public final ArrayList getMemberList()
    {
        ArrayList list;
        if (this.mTeamInfo == null)
        {
            EmoticonText.error();
            list = new ArrayList();
        }
        else
        {
            list = this.mTeamInfo.getCustomUserIdList();
            // An empty list once the group module is initialized is reported through
            // EmoticonText.error(), but it is still returned.
            if ((IMMyselfGroup.isInitialized()) && (list.size() == 0)) {
                EmoticonText.error();
            }
        }
        return list;
    }
    
    public final String getOwnerCustomUserID()
    {
        if (this.mTeamInfo == null)
        {
            EmoticonText.error();
            return "";
        }
        // The owner's uid is mapped to a custom user ID through UserInfoManager; a name that fails
        // validation gives "".
        String customUserId = UserInfoManager.getInstance().getNameByUid(this.mTeamInfo.ownerUid);
        if (!Validator.isValidCustomUserId(customUserId))
        {
            EmoticonText.error();
            return "";
        }
        return customUserId;
    }
    
    public final long requestUpdateGroupInfo(IMMyself.OnActionListener listener)
    {
        long actionTime = System.currentTimeMillis() / 1000L;
        if (!SessionManager.getInstance().isGroupReady())
        {
            if (listener != null) {
                SdkEnvironment.getMainHandler().post(new NotReadyFailure(this, listener));
            }
        }
        else
        {
            if (this.mTeamID == 0L)
            {
                EmoticonText.error();
                return actionTime;
            }
            // InfoRequestEndListener reports success without reading the reply, and
            // InfoRequestFailListener turns the error into text for onFailure.
            TeamGetInfo teamGetInfo = new TeamGetInfo();
            teamGetInfo.addTeamId(this.mTeamID);
            teamGetInfo.failureListener = new InfoRequestFailListener(this, listener);
            teamGetInfo.recvListener = new InfoRequestEndListener(this, listener);
            teamGetInfo.send();
        }
        
        return actionTime;
    }
    
    public final long requestUpdateMemberList(IMMyself.OnActionListener listener)
    {
        long actionTime = System.currentTimeMillis() / 1000L;
        if (!SessionManager.getInstance().isGroupReady())
        {
            if (listener != null) {
                SdkEnvironment.getMainHandler().post(new NotReadyFailure(this, listener));
            }
        }
        else
        {
            if (this.mTeamID == 0L)
            {
                SdkEnvironment.getMainHandler().post(new NoGroupFailure(this, listener));
                EmoticonText.error();
                return actionTime;
            }
            // Uses the same task callbacks as commitGroupInfo, so the listener gets onSuccess when
            // the member task ends or receives the task's failure text.
            GroupMemberTask task = new GroupMemberTask();
            task.groupIdText = getGroupID();
            task.failedListener = new TaskFailedListener(this, listener);
            task.doneEndListener = new TaskDoneListener(this, listener);
            task.start();
        }
        
        return actionTime;
    }
    
    public final void setCustomGroupInfo(String customGroupInfo)
    {
        // The value stays local until commitGroupInfo; a TeamUpdated event before then replaces it
        // through update().
        this.mCustomGroupInfo = customGroupInfo;
    }
    
    public final void setGroupName(String groupName)
    {
        this.mGroupName = groupName;
    }

private static class TeamUpdateObserver
    implements Observer
{

    TeamUpdateObserver(IMGroupInfo imgroupinfo)
    {
    	groupInfo = imgroupinfo;
    }

    @Override
    public void update(Observable observable, Object obj)
    {
       // The Observable and the payload are ignored; any event on the topic triggers a full
       // refresh.
       groupInfo.update();
    }

    final IMGroupInfo groupInfo;
}

/**
 * Posted by the commit and both update requests while the group module is not initialized, only
 * when listener is non-null, so run() calls it without a check.
 */
private static class NotReadyFailure
    implements Runnable
{

    NotReadyFailure(IMGroupInfo groupInfo, IMMyself.OnActionListener onactionlistener)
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

private static class InfoRequestFailListener
    implements FailListener
{

    InfoRequestFailListener(IMGroupInfo groupInfo, IMMyself.OnActionListener onactionlistener)
    {
        this.groupInfo = groupInfo;
        listener = onactionlistener;
    }

    @Override
    public void onCommonFailed(ErrorType errortype, long errorCode, JSONObject jsonobject)
    {
    	// Without a listener nothing is reported, not even an unexpected error type.
    	if(listener == null)
        {
            return;
        }
        // RecvError passes the reply JSON as text, or "Error code:" plus the code when there is
        // none, so code 42 gives "Error code:42". SendFailed and NoRecv pass the enum name. Any
        // other type only goes to EmoticonText.error(), and the listener is not called.
        switch(errortype)
        {
        default:
            EmoticonText.error();
            return;

        case RecvError:
        	listener.onFailure(jsonobject != null ? jsonobject.toString() : "Error code:" + errorCode);
            return;

        case SendFailed:
        case NoRecv:
        	listener.onFailure(errortype.toString());
            return;
        }
    }

    final IMGroupInfo groupInfo;
    private final IMMyself.OnActionListener listener;
}

private static class InfoRequestEndListener
    implements EndListener
{

    InfoRequestEndListener(IMGroupInfo groupInfo, IMMyself.OnActionListener onactionlistener)
    {
        this.groupInfo = groupInfo;
        listener = onactionlistener;
    }

    @Override
    public void onRecvEnd(JSONObject jsonobject)
    {
        // The reply JSON is not used; success only means a response arrived.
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

/**
 * Posted when commitGroupInfo or requestUpdateMemberList has no group ID; reports "IMSDK Error" if a
 * listener exists.
 */
private static class NoGroupFailure
    implements Runnable
{

    NoGroupFailure(IMGroupInfo groupInfo, IMMyself.OnActionListener onactionlistener)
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

/**
 * Passes the commit or member list task's failure text to the listener unchanged; with no listener it
 * is dropped.
 */
private static class TaskFailedListener
    implements ActionFailedListener
{

    TaskFailedListener(IMGroupInfo groupInfo, IMMyself.OnActionListener onactionlistener)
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

/**
 * Reports a finished commit or member list request as success; does nothing when no listener was
 * given.
 */
private static class TaskDoneListener
    implements ActionDoneEndListener
{

    TaskDoneListener(IMGroupInfo groupInfo, IMMyself.OnActionListener onactionlistener)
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
}
