/*
 * Rebuilds the local friends list and blacklist from the server, and validate first requires a
 * logged-in session. Step 1 sends two list fetches at once; their reply listeners fill friendUids
 * and blacklistUids and use the friendsSynced and blacklistSynced flags so the second reply moves
 * on to step 2. Step 2 collects uids that have no stored name into one CidRequest, whose reply
 * reruns step 2. It finishes once a pass finds nothing new to request, and onFinished then hands
 * both uid lists to their managers.
 */
package im.friend.action;

import app.account.action.BaseAction;
import app.im.data.SessionManager;
import app.relation.BlacklistManager;
import app.relation.FriendsList;
import app.user.UserInfoManager;
import im.team.ListType;
import im.team.TeamGetMembersByType;
import am.im.net.request.CidRequest;
import am.imsdk.lib.core.util.EventBus;

import java.util.ArrayList;
import java.util.HashSet;

public final class RelationListSyncAction extends BaseAction {
    boolean friendsSynced = false;
    boolean blacklistSynced = false;

    ArrayList<Long> friendUids = new ArrayList<Long>();
    ArrayList<Long> blacklistUids = new ArrayList<Long>();
    /**
     * Holds uids already sent in a lookup. HashSet.add returns false for these, so no uid is
     * requested twice and the repeats of step 2 come to an end.
     */
    HashSet<Long> requestedUids = new HashSet<Long>();

    ///////////////////////////////////////////////////////////////////////////
    // Override

    @Override
    public final void validate() {
        if(! SessionManager.getInstance().isLoggedIn()) {
            failNetwork();
        }
    }

    @Override
    public final void runStep(int step) {
        switch(step) {
            case 1: {
                TeamGetMembersByType getTeamFriendsRequest = new TeamGetMembersByType();

                getTeamFriendsRequest.failureListener = new FriendSyncCommonFailure(this);
                getTeamFriendsRequest.recvListener = new FriendSyncRecvListener(this);
                getTeamFriendsRequest.type = ListType.Friends;
                getTeamFriendsRequest.send();

                TeamGetMembersByType getTeamBlacklistRequest = new TeamGetMembersByType();

                getTeamBlacklistRequest.failureListener = new BlacklistSyncCommonFailure(this);
                getTeamBlacklistRequest.recvListener = new BlacklistSyncRecvListener(this);
                getTeamBlacklistRequest.type = ListType.BlackList;
                getTeamBlacklistRequest.send();
                break;
            }
            case 2: {
                CidRequest cidRequest = new CidRequest();

                // Step 2 can run several times, and each pass builds a new request from the names
                // still missing that were not looked up before.
                boolean needImportUids = false;
                // Example: with friends 5 and 7 and only 7 unnamed, the first pass requests 7 and
                // the reply reruns step 2. If 7 is still unnamed, it is already in requestedUids,
                // so that pass goes on to the blacklist.
                for(long friendUid : friendUids) {
                    // A uid of 0 in either list fails the whole sync.
                    if (friendUid == 0) {
                        failInternal();
                        return;
                    }
                    String name = UserInfoManager.getInstance().getNameByUid(friendUid);
                    // An empty name means the uid is unnamed, and it is requested only the first
                    // time it is seen.
                    if(name.length() == 0 && requestedUids.add(friendUid)) {
                        cidRequest.addUid(friendUid);
                        needImportUids = true;
                    }
                }
                // Blacklist uids are checked only on a pass that found no friend to request, so
                // friends get their names first.
                if(! needImportUids) {
                    for (long blackUid : blacklistUids) {
                        if (blackUid == 0) {
                            failInternal();
                            return;
                        }
                        String name = UserInfoManager.getInstance().getNameByUid(blackUid);
                        if (name.length() == 0 && requestedUids.add(blackUid)) {
                            cidRequest.addUid(blackUid);
                            needImportUids = true;
                        }
                    }
                }
                // Every uid has a name or was already looked up, so the sync finishes with no lookup.
                if(! needImportUids) {
                    finish();
                    return;
                }

                cidRequest.setKey("cid");
                cidRequest.failureListener = new ImportUidsCommonFailure(this);
                cidRequest.recvListener = new ImportUidsRecvListener(this);
                cidRequest.send();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onFinished() {
        // Each list is saved and announced only when its manager's setUids returns true.
        if(FriendsList.getInstance().setUids(friendUids)) {
            FriendsList.getInstance().saveFile();
            EventBus.getInstance().post("FriendsListUpdated");
        }

        if(BlacklistManager.getInstance().setUids(blacklistUids)) {
            BlacklistManager.getInstance().saveFile();
            EventBus.getInstance().post("BlacklistUpdated");
        }
    }

}
