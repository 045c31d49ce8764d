/*
 * Loads a group's info and member list and makes sure every member has a cached name. Step 1 fires
 * TeamGetInfo and TeamGetMembers at once; the info reply sets memberFetched, while the members
 * reply calls nextStep to run step 2. Step 2 reads the cached TeamInfo, asks for unknown user
 * names with a CidRequest if needed, and sets teamFetched. Whichever side sets its flag last calls
 * finish, so finish is reached only once both flags are true.
 */
package app.group;

import app.account.action.BaseAction;
import im.team.TeamGetInfo;
import im.team.TeamGetMembers;
import am.im.net.request.CidRequest;
import app.im.data.Validator;
import app.team2.TeamType;
import app.team2.TeamInfo;
import app.team2.TeamManager;
import app.user.UserInfoManager;
import am.common.lib.storage.cache.Digest;

import java.util.ArrayList;

/**
 * 拉取群信息和群成员
 */
public final class GroupMemberAddTask extends BaseAction {
    public String groupIdText = "";
    private long groupId;
    /**
     * Set once step 2 has every member name, either directly or after the CidRequest reply;
     * package-private so the callbacks in this package can read and write it.
     */
    boolean teamFetched = false;
    /**
     * Set by the TeamGetInfo reply in GroupMemberAddEndCallback, despite its name.
     */
    boolean memberFetched = false;

    public GroupMemberAddTask() {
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
            groupId = Digest.toLong(groupIdText);
            if (groupId <= 0L) failInternal();
        }
    }

    @Override
    public final void runStep(int step) {
        switch (step) {
            case 1: {
                TeamGetInfo getInfo = new TeamGetInfo();
                getInfo.failureListener = new GroupMemberAddFailCallback(this);
                getInfo.recvListener = new GroupMemberAddEndCallback(this);
                getInfo.addTeamId(groupId);
                getInfo.send();

                TeamGetMembers getMembers = new TeamGetMembers();
                getMembers.failureListener = new GroupMemberInviteFailCallback(
                        this);
                getMembers.recvListener = new GroupMemberInviteEndCallback(
                        this);
                getMembers.teamId = groupId;
                getMembers.send();
            }
            break;

            case 2: {
                TeamInfo team = TeamManager.getInstance().getTeamInfo(groupId);

                // The Group type check applies only when the TeamGetInfo reply has already
                // arrived; otherwise step 2 goes on without it.
                if (memberFetched) {
                    if (team.teamType != TeamType.Group) {
                        failInternal();
                        return;
                    }
                }

                // With no uids there are no names to fetch, so this side is done at once.
                if (team.getUidList().size() == 0) {
                    teamFetched = true;
                    if (memberFetched)
                        finish();
                    return;
                }

                CidRequest cid = new CidRequest();
                boolean needRequest = false;

                for (Long id : (ArrayList<Long>) team.getUidList()) {
                    long uid = id;
                    // A uid whose cached name is empty goes into the request. Example: uids 7 and
                    // 9 with only 9 named sends a CidRequest for 7 alone.
                    if (UserInfoManager.getInstance().getNameByUid(uid).length() == 0) {
                        needRequest = true;
                        cid.addUid(uid);
                    }
                }

                // Every member already has a name: same ending as the empty list.
                if (!needRequest) {
                    teamFetched = true;

                    if (memberFetched) {
                        finish();
                    }
                    return;
                }

                cid.setKey("cid");
                cid.failureListener = new GroupMemberInviteRetryFailCallback(
                        this);
                cid.recvListener = new GroupMemberInviteRetryEndCallback(this);
                cid.send();
            }
            break;

            default:
        }
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onFailed(String msg) {
    }
}
