/*
 * Stores the uids from the blacklist fetch of RelationListSyncAction and joins that fetch with the
 * friends fetch sent beside it.
 */
package im.friend.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BlacklistSyncRecvListener implements EndListener {
    private RelationListSyncAction owner;

    BlacklistSyncRecvListener(RelationListSyncAction owner) {
        this.owner = owner;
    }

    @Override
    public void onRecvEnd(JSONObject object) throws JSONException {
        // A non-empty list means a reply was already stored, so a second reply fails the action
        // instead of adding the uids again.
        if(owner.blacklistUids.size() != 0) {
            owner.failInternal();
            return;
        }

        JSONArray uidlist = object.getJSONArray("uidlist");
        for(int index = 0; index < uidlist.length(); index ++) {
            owner.blacklistUids.add(uidlist.getLong(index));
        }

        // Whichever of the two fetches replies second advances to step 2; the first only sets its
        // own flag.
        if(owner.friendsSynced) {
            owner.nextStep();
        }
        else {
            owner.blacklistSynced = true;
        }
    }
}
