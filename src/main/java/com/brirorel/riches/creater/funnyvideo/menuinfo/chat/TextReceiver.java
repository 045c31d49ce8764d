/*
 * Handles incoming IM text. It parses the text and voice address from the payload and saves a type
 * 2 record. It then refreshes the open chat screen and the friend list, and posts a notification
 * unless one of those screens is showing its content. Payloads with neither text nor voice are
 * ignored. The database helper lives in the static ChatUtils.messageStore and is created on first
 * use.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.content.Context;
import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou.XiaoYouActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;

import imsdk.data.IMMyself.OnReceiveTextListener;

import java.util.UUID;

class TextReceiver implements OnReceiveTextListener
{
    private final Context context;
    private final String targetId;

    TextReceiver(Context context, String targetId)
    {
        this.context = context;
        this.targetId = targetId;
    }

    @Override
    public void onReceiveText(String name, String value, long timestamp)
    {
        String content = ChatUtils.parseContent(name);
        String voiceUrl = ChatUtils.parseVoiceUrl(name);

        if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(voiceUrl))
        {
            if (ChatUtils.messageStore == null)
            {
                ChatUtils.messageStore = new DbManager(context);
            }
            // Each record gets a random UUID; its time is the device clock when the message
            // arrives.
            String id = UUID.randomUUID().toString();
            String from = targetId;
            String to = ChatUtils.parseFromUserName(name);
            String fromName = ChatUtils.parseFromNick(name);
            long averageTime = timestamp * 1000;
            long time = System.currentTimeMillis();

            boolean shouldNotify = true;
            ChatActivity activity = ActivityStack.getChatActivity();
            if (activity != null)
            {
                activity.onTextReceived(name, time);
                if (activity.isChatPanelShown())
                {
                    shouldNotify = false;
                }
                // The last constructor argument is 1 when the message belongs to the chat that is
                // open now. It is 0 otherwise, including when no chat screen exists.
                if (activity.isCurrentChat(name))
                {
                    ChatUtils.messageStore.saveChatRecord(new ChatMessage(
                            id, from, to, content, voiceUrl, time, 2, 1, 1));
                }
                else
                {
                    ChatUtils.messageStore.saveChatRecord(new ChatMessage(
                            id, from, to, content, voiceUrl, time, 2, 1, 0));
                }
            }
            else
            {
                ChatUtils.messageStore.saveChatRecord(new ChatMessage(
                        id, from, to, content, voiceUrl, time, 2, 1, 0));
            }

            // The friend list reloads on every stored message; if it is showing content, no
            // notification is posted.
            XiaoYouActivity youActivity = ActivityStack.getXiaoYouActivity();
            if (youActivity != null)
            {
                youActivity.loadItems(null);
                if (youActivity.isContentShown())
                {
                    shouldNotify = false;
                }
            }

            // Example: with the chat panel hidden and no friend list screen, shouldNotify stays
            // true, and the notification uses the parsed sender name and nick.
            if (shouldNotify)
            {
                ChatUtils.showNotification(context, to, fromName);
            }
        }
    }

    @Override
    public void onReceiveSystemText(String text, long timestamp)
    {
    }
}
