/*
 * Stores the uids from the friends fetch of RelationListSyncAction, mirroring the blacklist fetch
 * listener.
 */
package im.friend.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendSyncRecvListener implements EndListener {
    private RelationListSyncAction owner;

    FriendSyncRecvListener(RelationListSyncAction owner) {
        this.owner = owner;
    }

    @Override
    public void onRecvEnd(JSONObject object) throws JSONException {
        // Uids already present mean this list was filled before, so a repeat reply fails the
        // action instead of appending twice.
        if(owner.friendUids.size() != 0) {
            owner.failInternal();
            return;
        }

        JSONArray uidlist = object.getJSONArray("uidlist");
        for(int index = 0; index < uidlist.length(); index ++) {
            owner.friendUids.add(uidlist.getLong(index));
        }

        // If the blacklist reply came first, this one advances to step 2; otherwise it sets
        // friendsSynced for that reply to see.
        if(owner.blacklistSynced) {
            owner.nextStep();
        }
        else {
            owner.friendsSynced = true;
        }
    }
}
