/*
 * On a reply to the blacklist add, the last step of FriendBlacklistAction, asks the action for its
 * next step.
 */
package im.friend.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

final class BlacklistRecvListener implements EndListener {
    private FriendBlacklistAction owner;

    BlacklistRecvListener(FriendBlacklistAction owner) {
        this.owner = owner;
    }

    @Override
    public void onRecvEnd(JSONObject object) {
        owner.nextStep();
    }
}
