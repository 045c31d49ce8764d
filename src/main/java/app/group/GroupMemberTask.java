/*
 * Refreshes a group's member list. Step 1 asks for the members with TeamGetMembers; its reply
 * callback fills memberIds and calls nextStep. Step 2 requests names for members with no cached
 * name, or moves on at once if none are missing. onFinished then replaces the cached uid list of
 * the TeamInfo with memberIds, saves it and posts an event.
 */
package app.group;

import app.account.action.BaseAction;
import im.team.TeamGetMembers;
import am.im.net.request.CidRequest;
import app.im.data.Validator;
import app.team2.TeamInfo;
import app.team2.TeamManager;
import app.user.UserInfoManager;
import am.common.lib.storage.cache.Digest;
import am.imsdk.lib.core.util.EventBus;

import java.util.ArrayList;

/**
 * 刷新群成员
 */
public final class GroupMemberTask extends BaseAction {
    /**
     * Member uids as Long values, filled by GroupMemberTaskEndCallback, which clears the list at
     * each reply before refilling it.
     */
    ArrayList memberIds = new ArrayList();
    public String groupIdText;
    private long groupId;

    public GroupMemberTask() {
        maxStep = 2;
    }

    @Override
    public final void onInit() {
    }

    @Override
    public final void validate() {
        if (!Validator.isValidGroupId(groupIdText)) {
            failInternal();
        } else {
            // Digest.toLong of text that passed isValidGroupId; only 0 is rejected here, unlike
            // the <= 0 check in GroupMemberAddTask.
            groupId = Digest.toLong(groupIdText);
            if (groupId == 0L) failInternal();
        }
    }

    @Override
    public final void runStep(int step) {
        switch (step) {
            case 1: {
                TeamGetMembers getMembers = new TeamGetMembers();
                getMembers.teamId = groupId;
                getMembers.failureListener = new GroupMemberTaskFailCallback(this);
                getMembers.recvListener = new GroupMemberTaskEndCallback(this);
                getMembers.send();
            }
            break;

            case 2: {
                CidRequest cid = new CidRequest();
                boolean needRequest = false;

                for (Long id : (ArrayList<Long>) memberIds) {
                    long memberId = id;
                    // Example: memberIds 3 and 5 with only 5 named puts 3 alone into the
                    // CidRequest.
                    if (UserInfoManager.getInstance().getNameByUid(memberId).length() <= 0) {
                        needRequest = true;
                        cid.addUid(memberId);
                    }
                }

                if (!needRequest) {
                    nextStep();
                    return;
                }

                cid.setKey("cid");
                cid.failureListener = new GroupMemberRetryFailCallback(this);
                cid.recvListener = new GroupMemberRetryEndCallback(this);
                cid.send();
            }
            break;

            default:
        }
    }

    @Override
    public final void onFinished() {
        // The list is cleared before adding so uids that left the group are dropped; e.g. groupId
        // 42 posts "GroupMemberUpdated:42" after the file is saved.
        TeamInfo team = TeamManager.getInstance().getTeamInfo(groupId);
        team.clearAll();
        team.addUids(memberIds);
        team.saveFile();
        EventBus.getInstance().post("GroupMemberUpdated:" + groupId);
    }

    @Override
    public final void onFailed(String msg) {
    }
}
