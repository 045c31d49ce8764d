/*
 * Holds the views of one chat row and fills them from a ChatMessage. findViews must run once
 * before bindView. bindView picks the time label, shows the left bubble for type 1 or the right
 * bubble for type 2, loads the avatar, and shows either emoji text or a voice icon; type 1
 * messages that are not sent also get a resend button. resendMessage marks the message as sent in
 * memory and in the database, then sends it through IMMyself. It rolls the status back if sendText
 * throws, and ResendListener rolls it back on a reported failure.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import imsdk.data.IMMyself;

import java.text.SimpleDateFormat;
import java.util.Date;

class MessageViewHolder
{
    private TextView timeText;
    private RelativeLayout leftBubble;
    private ImageView leftAvatar;
    private TextView leftText;
    private View leftContent;
    private View leftSpacer;
    private TextView resendButton;
    ImageView leftVoiceIcon;
    private View footerView;
    private RelativeLayout rightBubble;
    private ImageView rightAvatar;
    private TextView rightText;
    ImageView rightVoiceIcon;
    /**
     * Shared adapter; bindView reads its showTimeFlags, avatars, types and imageLoader.
     */
    final MessageAdapter adapter;

    MessageViewHolder(MessageAdapter adapter)
    {
        this.adapter = adapter;
    }

    final void bindView(int position, ChatMessage message)
    {
        // The footer is shown only on the last row.
        this.footerView.setVisibility(position == this.adapter.getCount() - 1 ? View.VISIBLE : View.GONE);

        ChatItemClickListener voiceClickListener = new ChatItemClickListener(this, message);

        String voiceUrl = message.getData1();

        // Messages before this cutoff never show a time. Otherwise, a position outside
        // showTimeFlags always shows the time, and a position inside it follows its flag.
        if (message.getMsgTime() < 1430798114652L)
        {
            this.timeText.setVisibility(View.GONE);
        }
        else if ((position <= -1) || (position >= this.adapter.showTimeFlags.size()))
        {
            this.timeText.setVisibility(View.VISIBLE);
            long t = message.getMsgTime();
            // Formatted as month-day hour:minute, for example "03-07 14:05".
            this.timeText.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(t)));
        }
        else if (((Boolean)this.adapter.showTimeFlags.get(position)).booleanValue())
        {
            this.timeText.setVisibility(View.VISIBLE);
            long t = message.getMsgTime();
            this.timeText.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(t)));
        }
        else
        {
            this.timeText.setVisibility(View.GONE);
        }

        // Types other than 1 and 2 match no case, so both bubbles stay as the recycled view last
        // had them.
        switch (message.getMsgType())
        {
            case 1:
                this.leftBubble.setVisibility(View.VISIBLE);
                this.rightBubble.setVisibility(View.GONE);

                startLeftAnimation(this.adapter.selfType);

                String userJpg = UrlBuilder.toNullSafeJpgName(this.adapter.selfAvatar);
                BitmapDrawable defaultIcon = IconCache.getRefreshIcon(this.adapter.activity);
                int pixcel = AppUtils.dipToPx(this.adapter.activity, 130.0F);
                BitmapCache.displayImageScaled(this.leftAvatar, userJpg, defaultIcon, true, true, pixcel);

                if (!TextUtils.isEmpty(message.getContent()))
                {
                    // The third argument is position + 1 here and 999999 + position on the right
                    // side, so left and right rows pass different values.
                    this.adapter.imageLoader.setEmojiText(this.leftText, message.getContent(), position + 1);
                }

                if ((!TextUtils.isEmpty(voiceUrl)) && (voiceUrl.startsWith("http://")))
                {
                    this.leftVoiceIcon.setVisibility(View.VISIBLE);
                    this.leftText.setVisibility(View.GONE);
                    this.leftVoiceIcon.setOnClickListener(voiceClickListener);
                    try
                    {
                        ((AnimationDrawable)this.leftVoiceIcon.getBackground()).stop();
                    }
                    catch (Exception e)
                    {
                        Logger.logException(e);
                    }
                    leftVoiceIcon.setBackgroundResource(2130837552);
                }
                else
                {
                    this.leftVoiceIcon.setVisibility(View.GONE);
                    this.leftText.setVisibility(View.VISIBLE);
                }

                // isSent 0 marks a failed send. Only then is the resend button shown, with a
                // listener bound to this message.
                if (message.getIsSent() == 0)
                {
                    this.resendButton.setVisibility(View.VISIBLE);
                    this.resendButton.setOnClickListener(new ResendClickListener(this, message));
                }
                else
                {
                    this.resendButton.setVisibility(View.GONE);
                }

                break;
            case 2:
                this.leftBubble.setVisibility(View.GONE);
                this.rightBubble.setVisibility(View.VISIBLE);

                startRightAnimation(this.adapter.peerType);

                String userIcon = UrlBuilder.toNullSafeJpgName(this.adapter.peerAvatar);
                // An empty peerAvatar gets a placeholder background instead of an image load.
                if (TextUtils.isEmpty(this.adapter.peerAvatar))
                {
                    BitmapDrawable icon = IconCache.getPlaceholderIcon(this.adapter.activity);
                    BitmapCache.setBackground(this.rightAvatar, icon);
                }
                else
                {
                    BitmapDrawable defaultUserIcon = IconCache.getRefreshIcon(this.adapter.activity);
                    int newPixcel = AppUtils.dipToPx(this.adapter.activity, 130.0F);
                    BitmapCache.displayImageScaled(this.rightAvatar, userIcon, defaultUserIcon, true, true, newPixcel);
                }

                if (!TextUtils.isEmpty(message.getContent()))
                {
                    this.adapter.imageLoader.setEmojiText(this.rightText, message.getContent(), 999999 + position);
                }

                // Same voice rule as the left side, but with the right-side idle icon resource.
                if ((!TextUtils.isEmpty(voiceUrl)) && (voiceUrl.startsWith("http://")))
                {
                    this.rightVoiceIcon.setVisibility(View.VISIBLE);
                    this.rightText.setVisibility(View.GONE);
                    this.rightVoiceIcon.setOnClickListener(voiceClickListener);
                    try
                    {
                        ((AnimationDrawable)this.rightVoiceIcon.getBackground()).stop();
                    }
                    catch (Exception e)
                    {
                        Logger.logException(e);
                    }
                    rightVoiceIcon.setBackgroundResource(2130837549);
                }
                else
                {
                    this.rightVoiceIcon.setVisibility(View.GONE);
                    this.rightText.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Call once on a freshly inflated row before bindView, which assumes every field is set.
     */
    void findViews(View view)
    {
        this.leftContent = view.findViewById(2131296483);
        this.leftSpacer = view.findViewById(2131296475);

        this.footerView = view.findViewById(2131296487);

        this.leftBubble = ((RelativeLayout)view.findViewById(2131296472));
        this.rightBubble = ((RelativeLayout)view.findViewById(2131296480));

        this.rightAvatar = ((ImageView)view.findViewById(2131296482));
        this.rightVoiceIcon = ((ImageView)view.findViewById(2131296486));
        this.leftVoiceIcon = ((ImageView)view.findViewById(2131296479));

        this.timeText = ((TextView)view.findViewById(2131296386));
        this.resendButton = ((TextView)view.findViewById(2131296476));
        this.rightText = ((TextView)view.findViewById(2131296485));
        this.leftAvatar = ((ImageView)view.findViewById(2131296474));
        this.leftText = ((TextView)view.findViewById(2131296478));
    }

    /**
     * The database helper is created lazily on the adapter. ResendListener reuses it when a send
     * fails.
     */
    void resendMessage(ChatMessage message)
    {
        if (this.adapter.messageSender == null)
        {
            this.adapter.messageSender = new DbManager(this.adapter.activity);
        }
        // Marked as sent before the send starts; both failure paths set it back to 0.
        message.setIsSent(1);
        this.adapter.messageSender.updateChatStatus(message.getId(), 1, 1);

        String nick = null;
        if (IndexActivity.userInfo != null)
        {
            nick = IndexActivity.userInfo.getNick();
        }
        // The payload carries the sender name, the current user's nick (null when no user info is
        // loaded), the text and the voice address.
        String from = ChatUtils.buildMessageJson(message.getMyUname(), nick, message.getContent(), message.getData1());

        String url = this.adapter.peerAvatar;

        long averageTime = 8;
        try
        {
            // The recipient ID is derived from peerAvatar. If the call throws, the error is
            // logged and the status goes back to 0.
            IMMyself.sendText(from, ChatUtils.toImUserId(url), averageTime, new ResendListener(this, message));
        }
        catch (Throwable e)
        {
            Logger.logException(e);
            message.setIsSent(0);
            this.adapter.messageSender.updateChatStatus(message.getId(), 0, 1);
        }

        // Refreshes the list so the row shows or hides its resend button for its status.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Posts the given type for leftContent through ViewRefresher; bindView calls this for type 2
     * rows.
     */
    public void startRightAnimation(int type)
    {
        ViewRefresher.postViewState(this.adapter.activity, this.leftContent, type);
    }

    /**
     * Posts the given type for leftSpacer through ViewRefresher; bindView calls this for type 1
     * rows.
     */
    public void startLeftAnimation(int type)
    {
        ViewRefresher.postViewState(this.adapter.activity, this.leftSpacer, type);
    }
}
