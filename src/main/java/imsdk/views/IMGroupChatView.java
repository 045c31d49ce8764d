/*
 * Shows the chat of one group inside the ChatView layout and sends text, bitmaps and voice to that
 * group. setGroupID must run before the view is usable. The Activity constructor calls it; the XML
 * constructors do not. setGroupID turns the group id into a numeric team id and fetches that
 * team's history. It then registers event-bus observers on the history's notification key and on
 * "IMReceiveBitmapFromGroup", and creates the list adapter on its first call. The history
 * observers redraw the list and scroll to the bottom. The bitmap observer finds the row of a
 * received photo and shows the full image in it. onAttachedToWindow and onDetachedFromWindow add
 * and remove these same observers.
 */
package imsdk.views;

import am.imsdk.util.SdkEnvironment;
import am.common.lib.storage.cache.Digest;
import am.imsdk.lib.core.util.EventBus;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import app.im.data.RecorderManager;
import app.im.data.Validator;
import app.account.GroupManager;
import app.team.history.TeamChatHistory;
import app.team.history.TeamHistoryManager;
import app.team.history.TeamMsgHistoryBase;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageType;
import app.emoticon.EmoticonText;
import app.chat.list.ChatMessageAdapter;
import app.chat.ChatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import imsdk.data.IMMyself;
import imsdk.data.group.IMGroupInfo;
import imsdk.data.group.IMMyselfGroup;
import imsdk.data.group.IMSDKGroup;

import java.util.Observable;
import java.util.Observer;

/**
 * 群聊天界面
 */
public class IMGroupChatView extends ChatView {
	
	//群ID
	private String mGroupID = "";
	//群聊天MessageList
	TeamChatHistory mTeamChatMsgHistory;
	//群ID
	long mTeamID;
	// Observers registered by setGroupID, removed when it is called again and while the view is
	// off the window.
	private Observer mHistoryObserver;
	private Observer mHistoryRefreshObserver;
	private Observer mBitmapObserver;
	
	/**
	 * 设置群ID
	 * @param groupID	群ID
	 */
	public void setGroupID(String groupID) {
		
		// An invalid id throws a RuntimeException carrying the validator's last error, before any
		// field is changed.
		if(!Validator.isValidGroupId(groupID)) {
			
			EmoticonText.error();
			throw new RuntimeException(Validator.getLastError());
		}
		
		this.mGroupID = groupID;
		
		// mTeamID is derived from the string id. The history lookup and the bitmap observer's
		// group filter both use this number.
		mTeamID = Digest.toLong(mGroupID);
		mTeamChatMsgHistory = TeamHistoryManager.getInstance().getChatHistory(mTeamID);
		// Without a history the method returns before any observer or adapter is set up.
		if(null == mTeamChatMsgHistory) {
			
			EmoticonText.error();
			return;
		}
		
		if(true == mTitleBarVisible
		   && null != mTitleTextView
		   && null != mGroupID) {
			
			// Same title logic as setTitleBarVisible, so the group name is shown whichever of the
			// two is called last.
			IMGroupInfo groupInfo = IMSDKGroup.getGroupInfo(mGroupID);
			mTitleTextView.setText(groupInfo.getGroupName());
		}
		
		// Every change to this group's history redraws the list and scrolls to the last row. The
		// observers of an earlier call are removed first, so each change is handled only once.
		removeObservers();
		EventBus.getInstance().addObserver(mTeamChatMsgHistory.getNotificationKey(), mHistoryObserver = new Observer() {
			
			@Override
			public void update(Observable observable, Object data) {
				
				SdkEnvironment.isLogEnabled();
				
				// 更新界面
				if(null == mAdapter) {
					
					EmoticonText.error();
					return;
				}
				
				mAdapter.notifyDataSetChanged();
				mListView.setSelection(mAdapter.getCount() - 1);
			}});
		
		// The adapter is built only on the first call. Later calls point the existing adapter at
		// the new group id.
		if(null == mAdapter) {
			
			mAdapter = new ChatMessageAdapter(mActivityReference.get(),
												mGifEmotionUtils,
												mIDs,
												mUserNameVisible,
												mUserMainPhotoVisible,
												mUserMainPhotoCornerRadius,
												mOnChatViewTouchListener,
												mGroupID);
			
			mListView.setAdapter(mAdapter);
			mListView.setSelection(mAdapter.getCount() - 1);
			
			mAdapter.reset();
			
		} else {
			
			((ChatMessageAdapter)mAdapter).setTargetId(mGroupID);
		}
		
		// The numeric team id derived from the string is validated too; an invalid one throws with
		// the validator's last error.
		if(!Validator.isValidTeamId(Digest.toLong(groupID))) {
			
			throw new RuntimeException(Validator.getLastError());
		}
		
		this.mGroupID = groupID;
		
		mTeamID = Digest.toLong(mGroupID);
		mTeamChatMsgHistory = TeamHistoryManager.getInstance().getChatHistory(mTeamID);
		if(null == mTeamChatMsgHistory) {
			
			EmoticonText.error();
			return;
		}
		
		// A second history observer. Unlike the first, it returns silently when there is no
		// adapter.
		EventBus.getInstance().addObserver(mTeamChatMsgHistory.getNotificationKey(), mHistoryRefreshObserver = new Observer() {
			
			@Override
			public void update(Observable observable, Object data) {
				
				SdkEnvironment.isLogEnabled();
				
				// 更新界面
				if(null == mAdapter) {
					
					return;
				} else {

					mAdapter.notifyDataSetChanged();
					mListView.setSelection(mAdapter.getCount() - 1);
				}
			}});
		
		// Handles only TeamMessage photo events for this group. Photos from another team return
		// without an error, while a zero team id or sequence counts as an error.
		EventBus.getInstance().addObserver("IMReceiveBitmapFromGroup", mBitmapObserver = new Observer() {
			
			@Override
			public void update(Observable observable, Object data) {
				
				if(!(data instanceof TeamMessage)) {
					
					EmoticonText.error();
					return;
				}
				
				TeamMessage msg = (TeamMessage)data;
				
				if(msg.type != TeamMessageType.Photo) {
					
					EmoticonText.error();
					return;
				}
				
				if(!Validator.isValidCustomUserId(msg.localPath)) {
					
					EmoticonText.error();
					return;
				}
				
				// teamID是否为本群
				if(0 == msg.teamId) {
					
					EmoticonText.error();
					return;
				}

				if(msg.teamId != mTeamID) {
					
					// 非本群的图片消息不显示
					return;
				}
				
				// The team id, written in hexadecimal, must also pass the group id check.
				if(!Validator.isValidGroupId(Long.toHexString(msg.teamId))) {

					EmoticonText.error();
					return;
				}
				
				if(0 == msg.sequence) {

					EmoticonText.error();
					return;
				}
				
				if(msg.type != TeamMessageType.Photo) {
					
					EmoticonText.error();
					return;
				}
				
				if(!Validator.isValidFileId(msg.getFileId())) {
					
					EmoticonText.error();
					return;
				}
				
				// 获得收到的图片
				ImageFile imageFile = ImageCache.getInstance().getImage(msg.getFileId());
				
				// 获得缩略图路径对应的消息，从而获得在ListView中的位置；
						
				int entryIndex = -1;
				
				TeamMsgHistoryBase history = mTeamChatMsgHistory;
				
				// The history key depends on the message's state. A received message ("available")
				// uses "R_" plus sendTime, so sendTime 1500 gives "R_1500". A sent one uses "S_"
				// plus sendTime. One not yet sent (sendTime 0) uses its timestamp as a string.
				if(msg.available) {

					String key = "R_" + msg.sendTime;
					entryIndex = history.entryKeys.indexOf(key);
					
				} else {
					
					if(0 != msg.sendTime) {
						
						String key = "S_" + msg.sendTime;
						entryIndex = history.entryKeys.indexOf(key);
						
					} else {
						
						// 未发送
						String key = msg.timestamp + "";
						entryIndex = history.entryKeys.indexOf(key);
					}
				}
				
				if(-1 == entryIndex) {
					
					EmoticonText.error();
					return;
				}
				
				if(null == mAdapter) {
					
					return;
				}
				
				// History order runs opposite to list order, so position = count - entryIndex - 1.
				// With 10 rows, entryIndex 0 maps to position 9, the bottom row.
				View itemView = getViewByPosition(mAdapter.getCount() - entryIndex - 1, 
													mListView);

				if(null != msg.type
				   && msg.type.equals(TeamMessageType.Photo)) {
					
					// 把大图显示出来，同时把进度条和文字进度隐藏
					
					TextView progressTextView = (TextView)itemView.findViewById((Integer)mIDs.get(8));
					View percentView = itemView.findViewById((Integer)mIDs.get(9));
					ImageView imageView = (ImageView)itemView.findViewById((Integer)mIDs.get(10));
					
					percentView.setVisibility(View.GONE);
					progressTextView.setVisibility(View.GONE);
					
					// The image view must sit in a RelativeLayout for this cast. It is sized to
					// the bitmap's pixels, so a 640×480 bitmap gives width 640 and height 480.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(imageView.getLayoutParams());
					
					int height = imageFile.getBitmap().getHeight();
					
					params.height = height;
					
					int width = imageFile.getBitmap().getWidth();
					
					params.width = width;
					
					imageView.setLayoutParams(params);
					imageView.setImageBitmap(imageFile.getBitmap());
				}
			}});
	}
	
	/**
	 * Used both before re-registering in setGroupID and on detach, so stale observers do not keep
	 * firing.
	 */
	private void removeObservers() {
		
		EventBus.getInstance().removeObserver(mHistoryObserver);
		EventBus.getInstance().removeObserver(mHistoryRefreshObserver);
		EventBus.getInstance().removeObserver(mBitmapObserver);
	}
	
	/**
	 * Registers again the observers that onDetachedFromWindow removed. One that is still registered
	 * is not added a second time.
	 */
	@Override
	protected void onAttachedToWindow() {
		
		super.onAttachedToWindow();
		
		// Skipped until setGroupID has found a history. The observers added are the ones its last
		// call created.
		if(null != mTeamChatMsgHistory) {
			
			EventBus.getInstance().addObserver(mTeamChatMsgHistory.getNotificationKey(), mHistoryObserver);
			EventBus.getInstance().addObserver(mTeamChatMsgHistory.getNotificationKey(), mHistoryRefreshObserver);
			EventBus.getInstance().addObserver("IMReceiveBitmapFromGroup", mBitmapObserver);
		}
	}
	
	/**
	 * Removes the observers, so a discarded view handles no more events and the event bus does not
	 * keep it alive.
	 */
	@Override
	protected void onDetachedFromWindow() {
		
		super.onDetachedFromWindow();
		
		removeObservers();
	}
	
	/**
	 * 构造函数
	 */
	public IMGroupChatView(Activity activity, 
							String groupID) {

		super(activity);
		
		// Invalid ids make this constructor throw, through setGroupID.
		setGroupID(groupID);
	}
	
	/**
	 * 构造函数
	 */
	public IMGroupChatView(Context context, 
							AttributeSet attrs) {
		
		this(context, attrs, 0);
	}
	
	/**
	 * 构造函数
	 */
	public IMGroupChatView(Context context, 
							AttributeSet attrs, 
							int defStyle) {
		
		// mGroupID stays empty here until setGroupID is called.
		super(context, attrs, defStyle);
	}

	/**
	 * 设置头像点击事件
	 * @param listener	头像点击事件回调对象
	 */
	public void setOnHeadPhotoClickListener(
			IMChatView.OnHeadPhotoClickListener listener) {
		
		// Does nothing while no adapter exists, so it must follow setGroupID to take effect.
		if(null != mAdapter) {
			
			mAdapter.setHeadPhotoClickListener(listener);
		}
	}
	
	@Override
	public void setTitleBarVisible(boolean visible) {
		
		super.setTitleBarVisible(visible);

		if(true == mTitleBarVisible
		   && null != mTitleTextView
		   && null != mGroupID) {
			
			IMGroupInfo groupInfo = IMSDKGroup.getGroupInfo(mGroupID);
			mTitleTextView.setText(groupInfo.getGroupName());
		}
	}
	
	/**
	 * 发送图片
	 * @param bitmap	要发送的图片
	 */
	@Override
	protected void onSendBitmap(Bitmap bitmap) {
		
		// The failure callback ignores a null error code. Only code "102" shows a long toast with
		// a fixed message; success and progress do nothing.
		IMMyselfGroup.sendBitmap(bitmap, mGroupID /*gId*/, 30L, new IMMyself.OnActionProgressListener() {
			
			@Override
			public void onSuccess() {
			}
			
			@Override
			public void onProgress(double progress) {
			}
			
			@Override
			public void onFailure(String errorCode) {
				
				if(null == errorCode) {
					
					return;
				}
				
				if(errorCode.equals("102")) {
					
					Toast.makeText(mActivityReference.get(), "对方还没有安装最近版本，赞不能收到消息", Toast.LENGTH_LONG).show();
				}
			}});
	}

	/**
	 * 发送文本
	 * @param text	要发送的文本
	 * @return	是否成功
	 */
	@Override
	protected boolean onSendText(String text) {
		
		boolean result = true;
		// Sends only if nothing was sent yet (last send time 0) or at least 1000 ms have passed. A
		// last send at 5000 ms and now 5800 ms gives 800, so nothing is sent and false is
		// returned. A true result means the send was started, not that it succeeded.
		if(GroupManager.getLastSendTime() == 0 
		   || System.currentTimeMillis()- GroupManager.getLastSendTime() >= 1000) {
			
			IMMyselfGroup.sendText(mGroupID, text, new IMMyself.OnActionListener() {
				
				@Override
				public void onSuccess() {
				}
				
				@Override
				public void onFailure(String errorCode) {
					
					if(null == errorCode) {
						
						return;
					}
					
					if(errorCode.equals("102")) {
						
						Toast.makeText(mActivityReference.get(), "对方还没有安装最近版本，赞不能收到消息", Toast.LENGTH_LONG).show();
					}
				}});
		} else {
			
			result = false;
		}
		
		return result;
	}

	/**
	 * 开始录音
	 * @return 是否成功
	 */
	@Override
	protected boolean onStartRecording() {
		
		// The result of starting the group recording is returned as is.
		return RecorderManager.getInstance().startGroupRecording(mGroupID);
	}

	/**
	 * 更新动画表情
	 * @param first		第一个需要更新的位置
	 * @param last		最后一个需要更新的位置
	 */
	@Override
	protected void onUpdateScreenGif(int first, int last) {
		
		// Visible positions first..last, inclusive, map to history index size - index - 1. With 10
		// entries, position 9 is message 0. A null message stops the loop. Only Normal messages
		// whose body contains both "{" and "}" and whose row is on screen are animated again. The
		// text view id comes from mIDs at 6 for received messages and 14 for sent ones.
		for(int index = first; index <= last; ++index) {
			
			TeamMessage message = mTeamChatMsgHistory.getMessageAt(mTeamChatMsgHistory.entryKeys.size() - index - 1);
			if(null == message) {
				
				EmoticonText.error();
				break;
			}
			
			if(!(message instanceof TeamMessage)) {
				
				EmoticonText.error();
				break;
			}
			
			TeamMessage teamMessage = (TeamMessage)message;
			if(teamMessage.type != TeamMessageType.Normal) {
				
				continue;
			}
			
			if(message.body.indexOf("}") == -1
				|| message.body.indexOf("{") == -1) {
				
				continue;
			}
			
			View view = getViewByPosition(index, mListView);
			if(null == view) {
				
				continue;
			}
			
			TextView contentTextView = (TextView)view.findViewById(
					(Integer)((message.received) ? mIDs.get(6) : mIDs.get(14)));
			
			mGifEmotionUtils.setAnimatedText(contentTextView, message.body, mHandler);
		}
	}
}
