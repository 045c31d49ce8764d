/*
 * On a reply to the step 2 friends-list removal, moves FriendBlacklistAction on to step 3.
 */
package im.friend.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

final class FriendBlacklistRecvListener implements EndListener {
    private FriendBlacklistAction owner;
    FriendBlacklistRecvListener(FriendBlacklistAction owner) {
        this.owner = owner;
    }

    @Override
    public void onRecvEnd(JSONObject object) {
        owner.nextStep();
    }
}
