/*
 * Binds a team conversation's messages to list rows, reading the history in reverse of its
 * entryKeys order. setTargetId turns the target id into a conversation key with Digest.toLong and
 * loads that TeamChatHistory, which getCount, getItem and getView read. getView inflates or reuses
 * a row, registers a MessageRefreshObserver for sent messages, then calls bindView. bindView picks
 * the left views for received messages and the right views for sent ones, and hands them to
 * bindContent to fill text, voice or photo content. Voice rows share playingPosition and
 * voiceAnimation with AdapterVoicePlayClickListener and its completion listener.
 */
package app.chat.list;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import app.image.cache.ScaledImageFile;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageType;
import app.team.history.TeamChatHistory;
import app.team.history.TeamHistoryManager;
import app.user.UserInfoManager;
import app.chat.ChatViewHelper;

import am.common.lib.storage.cache.Digest;
import am.imsdk.lib.core.util.EventBus;
import app.util.ResourceFinder;
import app.util.ViewFinder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.rounded.RoundedImageView2;

import java.util.ArrayList;

public final class ChatMessageAdapter extends BaseChatAdapter {
    private String targetId;
    /**
     * Derived from targetId by setTargetId and used as the key for the history lookup.
     */
    private long conversationId;
    /**
     * History for the current conversation. entryKeys.size() is the row count, and rows are read
     * starting from its last entry.
     */
    private TeamChatHistory messages;

    /**
     * setTargetId runs here, so messages is loaded before the list first asks for a count or a
     * row.
     */
    public ChatMessageAdapter(Context context, EmoticonText emoticonText, ArrayList messageList, boolean showTimestamp, boolean showAvatar, int avatarRadius, ChatViewHelper helpers, String targetId) {
        super(context, emoticonText, messageList, showTimestamp, showAvatar, avatarRadius, helpers);
        setTargetId(targetId);
    }

    /**
     * Fills one row. viewIds indices 1 to 18, 20 and 21 name the row's child views. Also called by
     * MessageRefreshObserver to redraw a row when its event fires.
     */
    final void bindView(int position, View view, TeamMessage message) {
        TextView txt_sys_hint = (TextView) ViewFinder.findView(view, (Integer) viewIds.get(2)); // 系统提示
        TextView txt_sys_time = (TextView) ViewFinder.findView(view, (Integer) viewIds.get(1));
        ImageView uiHeadPhoto = (ImageView) ViewFinder.findView(view, (Integer) viewIds.get(3)); // 头像（左）

        ImageView uiResend = (ImageView) ViewFinder.findView(view, (Integer) viewIds.get(4)); // 补发功能（左）
        TextView uiSenderName = (TextView) ViewFinder.findView(view, (Integer) viewIds.get(5)); // 发送人姓名（左）
        TextView contentTextView = (TextView) ViewFinder.findView(view,
                (Integer) viewIds.get(6)); // 文本

        View contentImageLayout = ViewFinder.findView(view, (Integer) viewIds.get(7)); // 图片所在的父容器
        TextView txtLeftProgress = (TextView) ViewFinder.findView(view, (Integer) viewIds.get(8)); // 进度文本
        View leftProgressLayout = ViewFinder.findView(view, (Integer) viewIds.get(9)); // 进度所在的父容器
        ImageView contentImageView = (ImageView) ViewFinder.findView(view, (Integer) viewIds.get(10)); // 图片
		/* Right */
        ImageView uiHeadPhotoRight = (ImageView) ViewFinder.findView(view, (Integer) viewIds.get(11)); // 头像（右）
        ImageView uiResendRight = (ImageView) ViewFinder.findView(view, (Integer) viewIds.get(12)); // 补发功能（右）
        TextView uiSenderNameRight = (TextView) ViewFinder.findView(view, (Integer) viewIds.get(13)); // 发送人姓名（右）
        TextView contentTextView2 = (TextView) ViewFinder.findView(view,
                (Integer) viewIds.get(14)); // 文本

        View contentImageLayout2 = ViewFinder.findView(view, (Integer) viewIds.get(15)); // 图片所在的父容器
        TextView txtRightProgress = (TextView) ViewFinder.findView(view, (Integer) viewIds.get(16)); // 进度文本
        View rightProgressLayout = ViewFinder.findView(view, (Integer) viewIds.get(17)); // 进度所在的父容器
        ImageView contentImageView2 = (ImageView) ViewFinder.findView(view, (Integer) viewIds.get(18)); // 图片
        View layL = ViewFinder.findView(view, (Integer) viewIds.get(20)); // 左
        View layR = ViewFinder.findView(view, (Integer) viewIds.get(21)); // 右

        // Both hint views start hidden because rows are reused. Only the system hint is shown
        // again below; txt_sys_time stays hidden.
        txt_sys_hint.setVisibility(View.GONE);
        txt_sys_time.setVisibility(View.GONE);
        // After the branch, shownSenderName and uiHeadPhoto point at the side being shown.
        TextView shownSenderName;
        // System messages show only their body in the hint view, with both sides hidden and no
        // sender name or avatar handling.
        if (message.type == TeamMessageType.System) {
            layL.setVisibility(View.GONE);
            layR.setVisibility(View.GONE);
            txt_sys_hint.setText(message.body);
            txt_sys_hint.setVisibility(View.VISIBLE);
        } else {
            // readStatus is passed on as the send status: -1 shows the resend button, 1 shows the
            // sending spinner on sent messages, and 0 shows neither.
            int status = message.readStatus;
            if (message.received) {
                layR.setVisibility(View.GONE);
                layL.setVisibility(View.VISIBLE);
                bindContent(position, contentTextView,
                        contentImageLayout, contentImageView, txtLeftProgress, leftProgressLayout,
                        uiResend, message, status, view);
                shownSenderName = uiSenderName;
            } else {
                layL.setVisibility(View.GONE);
                layR.setVisibility(View.VISIBLE);
                bindContent(position, contentTextView2,
                        contentImageLayout2, contentImageView2, txtRightProgress, rightProgressLayout,
                        uiResendRight, message, status, view);
                uiHeadPhoto = uiHeadPhotoRight;
                shownSenderName = uiSenderNameRight;
            }

            // showTimestamp controls the sender name here. When set, both name views are made
            // visible, but only the shown side receives the senderId text. When not set, both are
            // hidden.
            if (showTimestamp) {
                uiSenderName.setVisibility(View.VISIBLE);
                uiSenderNameRight.setVisibility(View.VISIBLE);
                shownSenderName.setText(message.senderId);
            } else {
                uiSenderName.setVisibility(View.GONE);
                uiSenderNameRight.setVisibility(View.GONE);
            }

            // Portrait and click are set only when the avatar is a RoundedImageView2. Any other
            // image view is made visible and left as is.
            if (showAvatar) {
				/* Avatar */
                uiHeadPhoto.setVisibility(View.VISIBLE);
                if (uiHeadPhoto instanceof RoundedImageView2) {
                    RoundedImageView2 avatar = (RoundedImageView2) uiHeadPhoto;
                    avatar.setCornerRadius(avatarRadius);

                    // Received messages use the sender's portrait, looked up by senderId. Sent
                    // messages use the current session's portrait.
                    if (message.received) {
                        avatar.setFileID(UserInfoManager.getInstance().getUserInfoByName(message.senderId).getPortrait());
                    } else {
                        avatar.setFileID(SessionManager.getInstance().getPortrait());
                    }
                    bindAvatarClick(avatar, message);
                }
            } else {
                uiHeadPhoto.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a send status to the progress and resend views. 1 shows the progress layout with a
     * fixed 100% text. -1 hides it and shows the resend button tagged with the position. 0 hides
     * it, and any other value changes nothing.
     */
    private void bindProgress(int position, TextView progressText, int reserved, View progressLayout, ImageView resendImg, int sendStatus, View progress) {
        if (sendStatus == 1) {
            progressText.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            progressText.setText(((Object) 100) + "%");
        } else if (sendStatus == -1) {
            progressText.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            resendImg.setVisibility(View.VISIBLE); // 补发可见
            resendImg.setTag(Integer.valueOf(position));
            resendImg.setImageResource(ResourceFinder.getResourceId(context, "drawable", "im_btn_style_resend"));
            progress.setVisibility(View.INVISIBLE);
        } else if (sendStatus == 0) {
            progressText.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every view this method may change is reset first: listeners, tags and visibility. getView
     * passes in recycled rows that can still carry another message's state.
     */
    private void bindContent(int position, TextView contentTextView, View contentImageLayout, ImageView contentImageView, TextView progressText, View progressLayout, ImageView resendImg, TeamMessage message, int sendStatus, View view) {
        String msg = message.body;

        contentTextView.setOnTouchListener(null);
        contentTextView.setTag(null);
        contentTextView.setVisibility(View.GONE);
        contentTextView.setOnClickListener(null);
        contentImageLayout.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        contentImageView.setTag(null);
        resendImg.setTag(null);
        resendImg.setVisibility(View.INVISIBLE);
        resendImg.setOnClickListener(null);

        // 发送中的进度指示
        View progress = ViewFinder.findView(view,
                (Integer) viewIds.get(19));
        // viewIds index 19 is the sending spinner. It starts invisible and is shown only for
        // status 1 on a sent message.
        progress.setVisibility(View.INVISIBLE);

        // Status -1 shows the resend button and tags it with the row position as an Integer, for
        // example 4 for the fifth row.
        if (sendStatus == -1) {
            resendImg.setVisibility(View.VISIBLE); // 补发可见
            resendImg.setTag(Integer.valueOf(position));
            resendImg.setImageResource(ResourceFinder.getResourceId(context, "drawable", "im_btn_style_resend"));
            progress.setVisibility(View.INVISIBLE);
        } else if (sendStatus == 1) {
            if (!message.received) {
                progress.setVisibility(View.VISIBLE);
            }
        }

        View contentView;
        View contentAudioView;
        // The bubble and audio icon are found by resource name, left_* for received messages and
        // right_* for sent ones. The bubble loses any old click listener, and the audio icon
        // starts hidden.
        if (message.received) {
            contentView = ViewFinder
                    .findView(view, ResourceFinder.getResourceId(context, "id", "left_content_p"));
            contentAudioView = ViewFinder.findView(view, ResourceFinder.getResourceId(context, "id", "chatting_item_left_audio"));
        } else {
            contentView = ViewFinder
                    .findView(view, ResourceFinder.getResourceId(context, "id", "right_content_p"));
            contentAudioView = ViewFinder.findView(view, ResourceFinder.getResourceId(context, "id", "chatting_item_right_audio"));
        }
        contentView.setOnClickListener(null);
        contentAudioView.setVisibility(View.GONE);
        switch (message.type) {
            case Normal:
                // Text goes through imageLoader.setAnimatedText with the adapter's handler,
                // leftover compound drawables are cleared, and the shared touchListener is
                // attached. A null body shows empty text instead.
                if (msg != null) {
                    imageLoader.setAnimatedText(contentTextView, msg, handler);
                    contentTextView.setVisibility(View.VISIBLE);
                    contentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    contentTextView.setOnTouchListener(touchListener);
                } else {
                    contentTextView.setText("");
                    contentTextView.setVisibility(View.VISIBLE);
                }
                break;
            case Audio: // 语音
                long audioDuration = message.getAudioDuration();
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setText("");
                // The duration is shown followed by a double quote mark, so a duration of 12
                // displays as 12".
                contentTextView.setText(((Object) Long.valueOf(audioDuration)) + "\"");
                contentAudioView.setVisibility(View.VISIBLE);
                // The audio icon's background must be an AnimationDrawable; otherwise this cast
                // throws ClassCastException.
                AnimationDrawable animation = (AnimationDrawable) contentAudioView.getBackground();
                // Only the row matching playingPosition animates. A reused view whose animation is
                // still running for another row is stopped and rewound to frame 0.
                if (-1 != playingPosition && position == playingPosition) { // 正在播放录音
                    animation.start();
                } else if (animation.isRunning()) { // 播放完停止
                    animation.stop();
                    animation.selectDrawable(0);
                }
                // One listener serves both the bubble and the duration text, so a tap on either
                // toggles playback.
                AdapterVoicePlayClickListener listener = new AdapterVoicePlayClickListener(this, position, animation, message);
                contentView.setOnClickListener(listener);
                contentTextView.setOnClickListener(listener);
                break;
            case Photo: // 图片
                // 显示图片
                ImageFile image = ImageCache.getInstance().getImage(message.getFileId());
                contentImageLayout.setVisibility(View.VISIBLE);
                // Image not loaded yet: the row position is recorded under the message's sendTime
                // in positionMap, and a placeholder is shown at the maximum image size.
                if (image.getBitmap() == null) {
                    positionMap.put(message.sendTime, position);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentImageView.getLayoutParams();
                    params.width = maxImageWidth;
                    params.height = maxImageHeight;
                    contentImageView.setLayoutParams(params);

                    contentImageView.setImageResource(ResourceFinder.getResourceId(context, "drawable", "im_imsdk_default"));
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentImageView.getLayoutParams();

                    int bmpWidth = image.getWidth();
                    int bmpHeight = image.getHeight();
                    // computeScale supplies the factor, and sizes are truncated to int. For
                    // example, scale 0.5 on a 301 by 200 image gives 150 by 100. The scaled bitmap
                    // is then fetched at exactly that size.
                    float scale = computeScale(bmpWidth, bmpHeight);
                    int width = (int) (scale * bmpWidth);
                    int height = (int) (scale * bmpHeight);

                    params.width = width;
                    params.height = height;
                    contentImageView.setLayoutParams(params);

                    ScaledImageFile scaledImage = ImageCache.getInstance().getScaledImage(message.getFileId(), width, height);
                    contentImageView.setImageBitmap(scaledImage.getBitmap());
                    // Send state on photos is drawn only once the bitmap is loaded; status 1 shows
                    // a fixed 100% text.
                    if (sendStatus == 1) {
                        progressText.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.VISIBLE);
                        progressText.setText(((Object) 100) + "%");
                    } else if (sendStatus == -1) {
                        progressText.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        resendImg.setVisibility(View.VISIBLE); // 补发可见
                        resendImg.setTag(Integer.valueOf(position));
                        resendImg.setImageResource(ResourceFinder.getResourceId(context, "drawable", "im_btn_style_resend"));
                        progress.setVisibility(View.INVISIBLE);
                    } else if (sendStatus == 0) {
                        progressText.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                // Types other than Normal, Audio and Photo call EmoticonText.error() and leave all
                // content views in their reset, hidden state.
                EmoticonText.error();
        }
    }

    private void bindAvatarClick(RoundedImageView2 view, TeamMessage message) {
        // A new listener is set on every bind, replacing the one left on a recycled avatar.
        view.setOnClickListener(new MessageClickListener(this, message));
    }

    /**
     * Recomputes conversationId and reloads messages, so every later count and row lookup reads
     * the new conversation.
     */
    public final void setTargetId(String targetId) {
        this.targetId = targetId;
        conversationId = Digest.toLong(this.targetId);
        messages = TeamHistoryManager.getInstance().getChatHistory(conversationId);
    }

    @Override
    public final int getCount() {
        return messages.entryKeys.size();
    }

    @Override
    public final Object getItem(int position) {
        // Positions count from the end of entryKeys. With 5 keys, position 0 reads index 4 and
        // position 4 reads index 0.
        return messages.getMessageAt(messages.entryKeys.size()-1-position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when rows shift.
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A null convertView gets the layout at viewIds index 0, inflated without a parent.
        if (view == null) {
            view = inflater.inflate(((Integer) viewIds.get(0)).intValue(), null);
        }

        if (view == null) {
            EmoticonText.error();
            view = null;
        } else {
            // Same reversed index as getItem.
            TeamMessage message = messages.getMessageAt(messages.entryKeys.size()-1-position);
            // Only sent messages get an observer, keyed by their content type. removeObserver is
            // called for that key before the new observer is added. The observer redraws this row
            // through bindView when the key's event fires.
            if (false == message.received) {
                EventBus.getInstance().removeObserver(message.getContentType());
                EventBus.getInstance().addObserver(message.getContentType(), new MessageRefreshObserver(this, position, view, message));
            }
            bindView(position, view, message);
        }
        return view;
    }
}
