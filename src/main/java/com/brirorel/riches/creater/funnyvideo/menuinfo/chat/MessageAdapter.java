/*
 * Backs the chat ListView. It holds the message list, works out for each row whether a time label
 * is shown, builds rows through MessageViewHolder, and plays voice messages through one shared
 * MPlayer. setMessages and addMessage recompute the time flags, redraw the list and jump to the
 * last row, and ScrollHandler repeats that jump 300 ms later. The player, voiceAnimation and
 * audioCache are shared with the player listeners and the download tasks, which reach them through
 * this adapter.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.play.VoiceRecorder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;
import com.brirorel.riches.creater.funnyvideo.pubcomp.MPlayer;
import com.brirorel.riches.creater.funnyvideo.utils.emoji.EmojiLoader;

import java.util.ArrayList;

/**
 * Adapter for chat list view.
 *
 */
public class MessageAdapter extends BaseAdapter
{
    /**
     * Null until setMessages runs. getCount treats null as empty, but addMessage needs the list to
     * be set first.
     */
    private ArrayList messages;
    private LayoutInflater inflater;
    /**
     * Runs parallel to messages: entry i says whether row i shows its time. updateTimeFlags
     * rebuilds the whole list each time.
     */
    ArrayList showTimeFlags;
    DbManager messageSender;
    EmojiLoader imageLoader;
    private boolean autoScroll;
    MPlayer player;
    /**
     * In updateTimeFlags, messages timed at or below this value never get a time label.
     */
    private long timeThreshold = 1430798114652L;
    /**
     * The animation on the icon that is playing now; the completion and error listeners stop it
     * through this field.
     */
    AnimationDrawable voiceAnimation;
    String selfAvatar;
    String peerAvatar;
    VoiceRecorder audioCache;
    private Handler scrollHandler = new ScrollHandler(this);
    ChatActivity activity;
    int selfType;
    int peerType;

    public MessageAdapter(ChatActivity activity,
                          String selfAvatar,
                          String peerAvatar,
                          int selfType,
                          int peerType)
    {
        this.activity = activity;
        this.selfAvatar = selfAvatar;
        this.peerAvatar = peerAvatar;
        this.selfType = selfType;
        this.peerType = peerType;
        this.audioCache = new VoiceRecorder();
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = new EmojiLoader(activity);
    }

    /**
     * Sets the icon background by message type and starts its animation, creates the player on
     * first use, and stops any current playback. It then plays from the local cache if a copy
     * exists. Otherwise it shows a toast: with external storage mounted it downloads on a new
     * thread and VoiceDownloadTask plays the result; without storage it gives the remote address
     * to the player directly.
     */
    final void playVoice(ChatMessage message, ImageView icon)
    {
        if (message.getMsgType() == 1)
        {
            icon.setBackgroundResource(2130837509);
        }
        else if (message.getMsgType() == 2)
        {
            icon.setBackgroundResource(2130837508);
        }

        if (icon != null)
        {
            this.voiceAnimation = ((AnimationDrawable)icon.getBackground());
            this.voiceAnimation.start();
        }

        // The listeners are created only once, so they keep the icon and message from this first
        // call; later calls reuse them.
        if (this.player == null)
        {
            this.player = new MPlayer(this.activity);
            this.player.setOnPreparedListener(new PlayerPreparedListener(this));
            this.player.setOnErrorListener(new PlayerErrorListener(this, icon, message));
            this.player.setOnCompletionListener(new PlayerCompletionListener(this, icon, message));
        }

        stopVoice();

        String localPath = this.audioCache.getCachedVoicePath(message.getData1());
        this.player.setForcePlay(true);
        if (localPath != null)
        {
            this.player.setDataSource(localPath);
            return;
        }
        else
        {
            Toast.makeText(this.activity, 2131362030, Toast.LENGTH_LONG).show();
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                new Thread(new VoiceDownloadTask(this, message)).start();
                return;
            }
            this.player.setDataSource(message.getData1());
        }
    }

    /**
     * Selects the last row now, then posts message 0 to scrollHandler, which selects it again
     * after 300 ms.
     */
    private void scrollToLast()
    {
        if (getCount() > 0)
        {
            this.activity.getListView().setSelection(getCount() - 1);
        }
        this.scrollHandler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Walks messages in order and remembers the time of the last labelled one. A message gets true
     * if it is the first one past timeThreshold, or if it comes more than 60 000 ms after the last
     * labelled message. Example: times t, t+30s and t+90s give true, false, true, because 90 000
     * exceeds 60 000 but 30 000 does not.
     */
    private void updateTimeFlags()
    {
        this.showTimeFlags = new ArrayList();
        long now = 0L;
        for (ChatMessage message : (ArrayList<ChatMessage>)messages)
        {
            long MessageTime = message.getMsgTime();
            if (MessageTime <= this.timeThreshold)
            {
                this.showTimeFlags.add(Boolean.valueOf(false));
            }
            else if (now == 0L)
            {
                this.showTimeFlags.add(Boolean.valueOf(true));
                now = MessageTime;
            }
            else if (MessageTime - now > 60 * 1000)
            {
                this.showTimeFlags.add(Boolean.valueOf(true));
                now = MessageTime;
            }
            else
            {
                this.showTimeFlags.add(Boolean.valueOf(false));
                continue;
            }
        }
    }

    public ChatMessage getMessage(int position)
    {
        return (ChatMessage)this.messages.get(position);
    }

    public void stopVoice()
    {
        if (this.player != null)
        {
            this.player.release();
        }
    }

    /**
     * Appends the message, rebuilds every time flag, turns auto-scroll back on, redraws, and
     * scrolls to the end.
     */
    public void addMessage(ChatMessage message)
    {
        this.messages.add(message);

        updateTimeFlags();
        setAutoScroll(true);
        notifyDataSetChanged();
        scrollToLast();
    }

    public void setMessages(ArrayList items)
    {
        this.messages = items;

        updateTimeFlags();
        setAutoScroll(true);
        notifyDataSetChanged();
        scrollToLast();
    }

    public void setAutoScroll(boolean autoScroll)
    {
        this.autoScroll = autoScroll;
    }

    @Override
    public int getCount()
    {
        return this.messages == null ? 0 : this.messages.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MessageViewHolder holder;
        if (convertView == null)
        {
            holder = new MessageViewHolder(this);
            convertView = this.inflater.inflate(2130903072, null);
            holder.findViews(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (MessageViewHolder)convertView.getTag();
        }

        holder.bindView(position, getMessage(position));
        return convertView;
    }
}
