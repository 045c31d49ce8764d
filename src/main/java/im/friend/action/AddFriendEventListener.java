/*
 * Handles the reply to the friend-list add. It always posts the request as a
 * BuildFriendshipWithUser event first. It then finishes the action if the transfer has already
 * ended (actionDone), or sets eventPublished so the transfer's end finishes it.
 */
package im.friend.action;

import app.message.chat.ChatMessage;
import am.imsdk.net.request.RequestEvents.EndListener;
import am.imsdk.lib.core.util.EventBus;

import org.json.JSONObject;

final class AddFriendEventListener implements EndListener {
    private AddFriendAction owner;
    private final ChatMessage request;

    AddFriendEventListener(AddFriendAction owner, ChatMessage request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onRecvEnd(JSONObject object) {
        // 好友列表添加成功，发出通知，等待完成
        EventBus.getInstance().post("BuildFriendshipWithUser", request);
        if(owner.actionDone) {
            owner.finish();
        }
        else {
            owner.eventPublished = true;
        }
    }
}
