/*
 * Request end listener that posts the chat message it was built with as a BuildFriendshipWithUser
 * event when a response arrives. It does not read the response JSON.
 */
package app.im.cmd.message;

import app.message.chat.ChatMessage;
import am.imsdk.lib.core.util.EventBus;
import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

final class FriendshipBuildDone implements EndListener
{
    private MessageReceiver owner;
    private final ChatMessage message;

    FriendshipBuildDone(MessageReceiver owner, ChatMessage message)
    {
        this.message = message;
    }

    @Override
    public final void onRecvEnd(JSONObject jsonObject)
    {
        EventBus.getInstance().post("BuildFriendshipWithUser", message);
    }
}
