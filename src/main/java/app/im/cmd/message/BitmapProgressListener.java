/*
 * Relays download progress for an image message. Each progress value is divided by 100 and stored
 * under "progress" in the message JSON, and the message is then posted as IMReceiveBitmapProgress.
 */
package app.im.cmd.message;

import app.account.action.ProgressListener;
import app.message.chat.ChatMessage;
import app.emoticon.EmoticonText;
import am.imsdk.lib.core.util.EventBus;

import org.json.JSONException;

final class BitmapProgressListener implements ProgressListener
{
    private MessageReceiver owner;
    private final ChatMessage message;

    BitmapProgressListener(MessageReceiver owner, ChatMessage message)
    {
        this.message = message;
    }

    @Override
    public final void onProgress(double v)
    {
        if (message.getJson() == null)
        {
            EmoticonText.error();
            return;
        }

        try
        {
            // For example, a v of 40 is stored as 0.4. A JSONException returns before the event is
            // posted.
            message.getJson().put("progress", Double.valueOf(v / 100.0));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            EmoticonText.error();
            return;
        }

        EventBus.getInstance().post("IMReceiveBitmapProgress", message);
    }
}
