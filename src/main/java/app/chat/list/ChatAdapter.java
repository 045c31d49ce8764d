/*
 * Adapter that shows one conversation's stored history as chat rows, each inflated from the first
 * layout id in viewIds. Positions run backwards over the history's messageIds: position 0 shows
 * the last entry, so getItem and getView both map a position to size - 1 - position. getView
 * recycles or inflates the row and hooks a RefreshObserver for messages not received. bindItem
 * then picks the left (received) or right (sent) half, and bindMessageBody fills in text, voice or
 * photo content. The constructor or setConversationId must have found a history before the list
 * asks for counts or views.
 */
package app.chat.list;

import app.emoticon.EmoticonText;
import app.util.ResourceFinder;
import app.util.ViewFinder;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.im.history.ChatMessageHistory;
import app.im.history.HistoryManager;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;
import app.user.UserInfoManager;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import app.chat.ChatViewHelper;
import am.imsdk.lib.core.util.EventBus;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import imsdk.views.IMChatView;
import app.view.rounded.RoundedImageView2;

import java.util.ArrayList;

public final class ChatAdapter extends BaseChatAdapter {
    /**
     * Package-visible so ResendClickListener can look up the same history.
     */
    String conversationId;
	private ChatMessageHistory messageList;

    /**
     * peerId 对方的名称
     */
    public ChatAdapter(IMChatView uiChat, Context context, EmoticonText imageLoader, ArrayList viewIds, boolean showTimestamp, boolean showAvatar, int avatarRadius, ChatViewHelper callback, String peerId) {
    	// The base constructor runs first; an invalid peerId then leaves chatView, conversationId
    	// and messageList unset.
    	super(context, imageLoader, viewIds, showTimestamp, showAvatar, avatarRadius, callback);
    	
        if (!Validator.isValidCustomUserId(peerId)) {
            EmoticonText.error();
        } else {
            this.chatView = uiChat;
        	conversationId = peerId;
        	// Looked up once per peer id; getCount, getItem and getView all read this cached
        	// history.
        	messageList = HistoryManager.getInstance().getChatHistory(conversationId);
        	if (messageList == null) {
        		EmoticonText.error();
        	}
        }
    }

    /**
     * Swaps the shown history but does not notify the list, so a caller that wants a redraw must
     * call notifyDataSetChanged.
     */
    public final void setConversationId(String peerId) {
        if (!Validator.isValidCustomUserId(peerId)) {
            EmoticonText.error();
        } else {
        	conversationId = peerId;
        	messageList = HistoryManager.getInstance().getChatHistory(conversationId);
        	if (messageList == null) {
        		EmoticonText.error();
        	}
        }
    }

	@Override
    public final int getCount() {
        // Reads messageList directly, so a history must have been found first.
        return messageList.messageIds.size();
    }

    @Override
    public final Object getItem(int position) {
        final int size = messageList.messageIds.size();
        // Example: with 5 ids, position 0 reads index 4 and position 4 reads index 0.
        return messageList.getMessage(size - 1 - position);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
    	View itemView;

    	// A recycled row keeps its earlier content, which is why bindItem and bindMessageBody
    	// reset every view they touch.
    	if (convertView == null) {
    		itemView = inflater.inflate(((Integer) viewIds.get(0)), null);
    	} else {
    		itemView = convertView;
        }

        if (itemView == null) {
            EmoticonText.error();
            return null;
        }

        final int size = messageList.messageIds.size();
        final ChatMessage message = messageList.getMessage(size - 1 - position);

        // Only messages not received get an observer. removeObserver is called on the content-type
        // key before a new RefreshObserver is added, so a later post on that key rebinds this row
        // view at this position with this message.
        if (!message.received) {
			EventBus.getInstance().removeObserver(message.getContentType());
			
            EventBus.getInstance().addObserver(message.getContentType(), new RefreshObserver(ChatAdapter.this, position, itemView, message));
        }

        bindItem(position, itemView, message);

        return itemView;
    }

    protected final void bindItem(int position, View itemView, ChatMessage message) {
    	// Indices 1 and 2 hold the timestamp and the system text, 3 to 10 and 11 to 18 the same
    	// eight views for the left and right halves, 19 the read indicator, and 20 and 21 the two
    	// side containers.
    	TextView timestampText = (TextView) ViewFinder.findView(itemView, (Integer) viewIds.get(1));
        TextView systemMsgTxt = (TextView) ViewFinder.findView(itemView, (Integer) viewIds.get(2));
        ImageView leftAvatarImage = (ImageView) ViewFinder.findView(itemView, (Integer) viewIds.get(3));
        ImageView leftResendImage = (ImageView) ViewFinder.findView(itemView, (Integer) viewIds.get(4));
        TextView leftNameText = (TextView) ViewFinder.findView(itemView, (Integer) viewIds.get(5));
        TextView leftTextText = (TextView) ViewFinder.findView(itemView, (Integer) viewIds.get(6));
        View leftPhotoLayout = ViewFinder.findView(itemView, (Integer) viewIds.get(7));
        TextView leftPhotoPercentText = (TextView) ViewFinder.findView(itemView, (Integer) viewIds.get(8));
        View leftPhotoPercentLayout = ViewFinder.findView(itemView, (Integer) viewIds.get(9));
        ImageView leftPhotoImage = (ImageView) ViewFinder.findView(itemView, (Integer) viewIds.get(10));

        ImageView rightAvatarImage = (ImageView) ViewFinder.findView(itemView, (Integer) viewIds.get(11));
        ImageView rightResendImage = (ImageView) ViewFinder.findView(itemView, (Integer) viewIds.get(12));
        TextView rightNameText = (TextView) ViewFinder.findView(itemView, (Integer) viewIds.get(13));
        TextView rightTextText = (TextView) ViewFinder.findView(itemView, (Integer) viewIds.get(14));
        View rightPhotoLayout = ViewFinder.findView(itemView, (Integer) viewIds.get(15));
        TextView rightPhotoPercentText = (TextView) ViewFinder.findView(itemView, (Integer) viewIds.get(16));
        View rightPhotoPercentLayout = ViewFinder.findView(itemView, (Integer) viewIds.get(17));
        ImageView rightPhotoImage = (ImageView) ViewFinder.findView(itemView, (Integer) viewIds.get(18));

        View leftLayout = ViewFinder.findView(itemView, (Integer) viewIds.get(20));
        View rightLayout = ViewFinder.findView(itemView, (Integer) viewIds.get(21));

        // Both are hidden on each bind; only a System message brings the system text back, and the
        // timestamp view stays hidden.
        systemMsgTxt.setVisibility(View.GONE);
        timestampText.setVisibility(View.GONE);
        
        // System messages hide both sides and show only the body text, skipping names, avatars and
        // body binding.
        if (message.type == ChatMessageType.System) {
        	leftLayout.setVisibility(View.GONE);
        	rightLayout.setVisibility(View.GONE);
        	systemMsgTxt.setText(message.body);
        	systemMsgTxt.setVisibility(View.VISIBLE);
        } else {
            // readStatus is passed on as the upload state that bindMessageBody tests for -1, 0 and
            // 1.
            int uploadState = message.readStatus;
    		ImageView avatarImage;
    		TextView nameText;
    		
            // Received messages use the left half and sent ones the right; the chosen avatar and
            // name views are kept for the steps below.
            if (message.received) {
            	rightLayout.setVisibility(View.GONE);
            	leftLayout.setVisibility(View.VISIBLE);
            	
                bindMessageBody(position, leftTextText, leftPhotoLayout, leftPhotoImage, leftPhotoPercentText, leftPhotoPercentLayout, leftResendImage, message, uploadState, itemView);
                avatarImage = leftAvatarImage;
                nameText = leftNameText;                
            } else {
            	leftLayout.setVisibility(View.GONE);
            	rightLayout.setVisibility(View.VISIBLE);
            	
                bindMessageBody(position, rightTextText, rightPhotoLayout, rightPhotoImage, rightPhotoPercentText, rightPhotoPercentLayout, rightResendImage, message, uploadState, itemView);
                avatarImage = rightAvatarImage;
                nameText = rightNameText;
            }

            // showTimestamp toggles both name views together; only the visible side's name is set
            // to the sender id.
            if (showTimestamp) {
            	leftNameText.setVisibility(View.VISIBLE);
            	rightNameText.setVisibility(View.VISIBLE);
            	nameText.setText(message.senderId);
            } else {
            	leftNameText.setVisibility(View.GONE);
            	rightNameText.setVisibility(View.GONE);
            }
            
            if (showAvatar) {
            	avatarImage.setVisibility(View.VISIBLE);
            	
            	// Radius, file id and click handling apply only when the avatar is a
            	// RoundedImageView2. Other ImageViews get visibility only.
            	if (avatarImage instanceof RoundedImageView2) {
                    RoundedImageView2 avatarIcon = (RoundedImageView2) avatarImage;
        			avatarIcon.setCornerRadius(avatarRadius);
        			
                    // A received message shows the sender's portrait, looked up by sender id; a
                    // sent one shows the current session's own portrait.
                    if (message.received) {
                        avatarIcon.setFileID(UserInfoManager.getInstance().getUserInfoByName(message.senderId).getPortrait());
                    } else {
                        avatarIcon.setFileID(SessionManager.getInstance().getPortrait());
                    }
                    
                    // A new AvatarClickListener is attached on each bind, so the click reports
                    // this row's current message.
                    bindAvatarClick(avatarIcon, message);
        		}                
            } else {
            	avatarImage.setVisibility(View.GONE);
            }
        }
    }

	private void bindAvatarClick(RoundedImageView2 avatarIcon,
			ChatMessage message) {
		avatarIcon.setOnClickListener(new AvatarClickListener(this, message));
	}

	private void bindMessageBody(int position, TextView messageTxt,
			View photoLayout, final ImageView photo, TextView percentTxt,
			View percentLayout, ImageView resendImg, final ChatMessage message,
			int uploadState, final View itemView) {
		String text = message.body;
		
		// Every view this method may show is reset first, because a recycled row can carry the
		// visibility, tags and listeners of another message.
		messageTxt.setOnTouchListener(null);
		messageTxt.setTag(null);
		messageTxt.setVisibility(View.GONE);
		messageTxt.setOnClickListener(null);
		photoLayout.setVisibility(View.GONE);
		percentTxt.setVisibility(View.GONE);
		percentLayout.setVisibility(View.GONE);
		photo.setTag(null);
		resendImg.setTag(null);
		// INVISIBLE rather than GONE keeps the resend slot's space in the layout.
		resendImg.setVisibility(View.INVISIBLE);
		resendImg.setOnClickListener(null);

		View readIndicator = ViewFinder.findView(itemView, (Integer) viewIds.get(19));
		readIndicator.setVisibility(View.INVISIBLE);
        
    	// -1 shows the resend button, tagged with the row position and wired to
    	// ResendClickListener. 1 on a sent message shows the read indicator. Other values leave
    	// both hidden.
    	if (uploadState == -1) {
    		resendImg.setVisibility(View.VISIBLE);
            resendImg.setTag(Integer.valueOf(position));
            resendImg.setImageResource(ResourceFinder.getResourceId(context, "drawable", "im_btn_style_resend"));
            ResendClickListener clickListener = new ResendClickListener(this, message);
            resendImg.setOnClickListener(clickListener);
            
    		readIndicator.setVisibility(View.INVISIBLE);
    	} else if (uploadState == 1 && !message.received) {
        	readIndicator.setVisibility(View.VISIBLE);
        }

        View rowEntryField;
        View imageAudioIcon;
        
        // The clickable content area and the audio icon are found by resource name for each side,
        // not through viewIds.
        if (message.received) {
            rowEntryField = ViewFinder.findView(itemView, ResourceFinder.getResourceId(context, "id", "left_content_p"));
            imageAudioIcon = ViewFinder.findView(itemView, ResourceFinder.getResourceId(context, "id", "chatting_item_left_audio"));
        } else {
            rowEntryField = ViewFinder.findView(itemView, ResourceFinder.getResourceId(context, "id", "right_content_p"));
            imageAudioIcon = ViewFinder.findView(itemView, ResourceFinder.getResourceId(context, "id", "chatting_item_right_audio"));
        }
        // Cleared here so that only the Audio case leaves a click handler on the content area.
        rowEntryField.setOnClickListener(null);
        imageAudioIcon.setVisibility(View.GONE);

        switch (message.type) {
            case Normal:
                // Text goes through setAnimatedText with the shared handler and gets the shared
                // touch listener; a null body shows an empty text view instead.
                if (text != null) {
                    imageLoader.setAnimatedText(messageTxt, text, handler);
                    messageTxt.setVisibility(View.VISIBLE);
                    messageTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    messageTxt.setOnTouchListener(touchListener);
                } else {
                    messageTxt.setText("");
                    messageTxt.setVisibility(View.VISIBLE);
                }
                break;
            case Audio:
            	//绑定事件
            	long duration = message.getAudioDuration();
            	messageTxt.setVisibility(View.VISIBLE);
            	messageTxt.setText("");
            	// Shows the duration followed by a double-quote mark, e.g. a duration of 5 shows
            	// as 5".
            	messageTxt.setText(duration + "\"");
            	
            	imageAudioIcon.setVisibility(View.VISIBLE);
            	// The icon's background must be an AnimationDrawable for this cast.
            	AnimationDrawable voiceAnimation = (AnimationDrawable)imageAudioIcon.getBackground();

            	// Only the row at playingPosition animates; a recycled view whose animation is
            	// still running is stopped and set back to its first frame.
            	if (playingPosition != -1 && position == playingPosition) {
            		voiceAnimation.start();
    			} else if (voiceAnimation.isRunning()) {
    				voiceAnimation.stop();
    				voiceAnimation.selectDrawable(0);
    			}

            	// One listener serves both the content area and the text, so either tap behaves
            	// the same.
            	VoicePlayClickListener clickListener = new VoicePlayClickListener(this, position, voiceAnimation, message);
            	rowEntryField.setOnClickListener(clickListener);
                messageTxt.setOnClickListener(clickListener);
                break;
            case Photo: {
                final ImageFile imageFile = ImageCache.getInstance().getImage(message.getFileId());

            	photoLayout.setVisibility(View.VISIBLE);

                // Without a cached bitmap, the row records its position in positionMap under the
                // message's content type and shows the default image at the full max box.
                if (imageFile.getBitmap() == null) {
                	positionMap.put(message.getContentType(), position);

                	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photo.getLayoutParams();
                    layoutParams.width = maxImageWidth;
                    layoutParams.height = maxImageHeight;
                    photo.setLayoutParams(layoutParams);
                    
                    photo.setImageResource(ResourceFinder.getResourceId(context, "drawable", "im_imsdk_default"));
                } else {
                	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photo.getLayoutParams();

                	int originalWidth = imageFile.getWidth();
                	int originalHeight = imageFile.getHeight();
                	// Example: a 1000×400 image with a 360 box gets ratio 0.36, so the view and
                	// the requested scaled bitmap are both 360×144; the int casts truncate.
                	float ratio = computeScale(originalWidth, originalHeight);
                	
                	int fixWidth = (int)(originalWidth * ratio);
                	int fixHeight = (int)(originalHeight * ratio);
                	
                    layoutParams.width = fixWidth;
                    layoutParams.height = fixHeight;            
                    photo.setLayoutParams(layoutParams);
                    
                    photo.setImageBitmap(ImageCache.getInstance().getScaledImage(message.getFileId(), fixWidth, fixHeight).getBitmap());

                    // 1 shows 100%; -1 shows the resend button again, whose click listener was
                    // already set above; 0 hides the percent views. The percent views stay hidden
                    // while there is no bitmap yet.
                    if (uploadState == 1) {
                    	percentTxt.setVisibility(View.VISIBLE);
                    	percentLayout.setVisibility(View.VISIBLE);
                        percentTxt.setText(100 + "%");
                    } else if (uploadState == -1) {
                        percentTxt.setVisibility(View.GONE);
                    	percentLayout.setVisibility(View.GONE);
                        resendImg.setVisibility(View.VISIBLE);
                        resendImg.setTag(Integer.valueOf(position));
                        
                        resendImg.setImageResource(ResourceFinder.getResourceId(context, "drawable", "im_btn_style_resend"));
                        
                        readIndicator.setVisibility(View.INVISIBLE);
                    } else if (uploadState == 0) {
                        percentTxt.setVisibility(View.GONE);
                    	percentLayout.setVisibility(View.GONE);
                    }
                }

                // The ImagePopupClickListener is attached in both branches and holds the cache
                // entry looked up above.
                photo.setOnClickListener(new ImagePopupClickListener(this, imageFile));
                break;
            }
            default:
                // Other message types are reported through EmoticonText.error() and leave the body
                // views hidden.
                EmoticonText.error();
                break;
        }
    }

	private void bindUploadState(final int position,
			final TextView percentTxt, final int pointAfter,
			final View percentLayout, ImageView resendImg, final int uploadState, View readIndicator) {
		
		if (uploadState == 1) {
			percentLayout.setVisibility(View.VISIBLE);
			percentTxt.setVisibility(View.VISIBLE);
			percentTxt.setText(100 + "%");
		} else if (uploadState == -1) {
			percentLayout.setVisibility(View.GONE);
			percentTxt.setVisibility(View.GONE);
			resendImg.setVisibility(View.VISIBLE);
			resendImg.setTag(Integer.valueOf(position));
			resendImg.setImageResource(ResourceFinder.getResourceId(context, "drawable", "im_btn_style_resend"));
			readIndicator.setVisibility(View.INVISIBLE);
		} else if (uploadState == 0) {
			percentLayout.setVisibility(View.GONE);
			percentTxt.setVisibility(View.GONE);
		}
	}
}
