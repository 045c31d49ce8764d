/*
 * Chat screen bound to one conversation partner, built on ChatView. setCustomUserID validates the
 * ID, loads that partner's message history, attaches a ChatAdapter to the list and subscribes a
 * HistoryObserver on the EventBus, so each history change refreshes the list and scrolls to its
 * last row. Text goes out through IMMyself only when a one-second throttle allows it, and images
 * go out through IMMyself as well; failures come back to small listener classes that show a toast
 * for code "102". Incoming images update their own row through BitmapRowUpdater, which maps a
 * digest of the file path to a list position. Attaching to and detaching from the window re-adds
 * and removes the history subscription.
 */
package imsdk.views;

import am.common.lib.storage.cache.Digest;
import am.imsdk.lib.core.util.EventBus;
import am.imsdk.util.SdkEnvironment;
import app.emoticon.EmoticonText;
import app.im.data.AccountSettings;
import app.im.data.RecorderManager;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.account.AccountManager;
import app.im.history.ChatMessageHistory;
import app.im.history.HistoryManager;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;
import app.chat.list.BaseChatAdapter;
import app.chat.list.ChatAdapter;
import app.chat.ChatView;
import app.util.ResourceFinder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import imsdk.data.IMMyself;
import imsdk.data.nickname.IMSDKNickname;
import android.os.Looper;
import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

/**
 * IMChatView代表全功能聊天界面
 * <BR>
 */
public class IMChatView extends ChatView {
	
	/**
	 * Created lazily by getHandler on the activity's main looper; null until the first getHandler
	 * call.
	 */
	private Handler mHandler;
	
	/**
	 * Starts empty, and the Context-based constructors leave it that way until setCustomUserID is
	 * called.
	 */
	String mCustomUserID = "";
	/**
	 * Message history of the current partner; list position p maps to history index (size - 1) -
	 * p, so with 10 messages row 2 reads index 7.
	 */
	ChatMessageHistory mUserChatMsgHistory;
	/**
	 * Non-null only once setCustomUserID has obtained a non-null history; onAttachedToWindow
	 * relies on this to skip a view that has no partner yet.
	 */
	private HistoryObserver mHistoryObserver;
	
	public IMChatView(Activity activity, String customUserID) {
		super(activity);
		
		setCustomUserID(customUserID);
	}
	
	public IMChatView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Layout constructors set no partner, so setCustomUserID must be called before this view can
	 * send or show history.
	 */
	public IMChatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public Handler getHandler() {
		// Double-checked creation under the view's lock, so concurrent first calls build a single
		// handler; it runs on the activity's main looper, so processHandlerMessage executes on the
		// UI thread.
		if (mHandler == null) {
			synchronized (this) {
				if (mHandler == null)
					mHandler = new IMChatView.IMChatViewHandler(this, (Activity) mActivityReference.get(), ((Activity) mActivityReference.get()).getMainLooper());
			}
		}
		return mHandler;
	}
	
	@Override
	protected void onSendBitmap(Bitmap bitmap)
	{
		IMMyself.sendBitmap(bitmap, mCustomUserID, 30, new BitmapSendListener(this));
	}
	
	@Override
	protected void onUpdateScreenGif(int startItemPosition, int endItemPosition) {
		for (int position = startItemPosition; position <= endItemPosition; position++) {
			ChatMessage followingMessage = mUserChatMsgHistory.getMessage((mUserChatMsgHistory.messageIds.size() - 1) - position);
			
			// A missing message stops the scan for all remaining rows after it is reported through
			// EmoticonText.error.
			if (followingMessage == null)
			{
				EmoticonText.error();
				break;
			}
			
			if (!(followingMessage instanceof ChatMessage))
			{
				EmoticonText.error();
				break;
			}
				
			ChatMessage chatMessage = (ChatMessage) followingMessage;

			if (chatMessage.type == ChatMessageType.Normal) {
				// Only Normal messages whose body contains both braces are re-rendered with
				// animated emoticons; every other row is left as drawn.
				if (chatMessage.body.indexOf("}") != -1 && chatMessage.body.indexOf("{") != -1) {
				  View childView = getViewByPosition(position, mListView);
				  // Rows the list has not realized as views return null and are skipped.
				  if (childView == null) continue;
				  
				  // The text view id is taken from mIDs, with one entry for received messages and
				  // another for sent ones.
				  TextView contentRight = (TextView) childView.findViewById((chatMessage.received) ? (Integer)mIDs.get(6) : (Integer)mIDs.get(14));
				  mGifEmotionUtils.setAnimatedText(contentRight, chatMessage.body, mHandler);
				}
			}
		}
	}
	
	@Override
	public void processHandlerMessage(Message msg)
	{
		switch (msg.what)
		{
		// message carrying a text to show
		case 5:
			String text = (String) msg.obj;
			showNormalMsg(text);
			break;
		default:
			// Do nothing.
		}
	}
	
	@Override
	protected boolean onStartRecording() {
		// Recording is started against the current partner ID; a false result tells ChatView that
		// recording is unavailable.
		boolean recordingAvailable = RecorderManager.getInstance().startRecordingFile(mCustomUserID);
		
		return recordingAvailable;

	}
	
	@Override
	protected boolean onSendText(String text)
	{
		// The "#CustomerService" partner needs an initialized customer-service session and a
		// non-zero customerServiceId; otherwise the user gets a toast and false is returned, so
		// nothing is sent.
		if (mCustomUserID.equals("#CustomerService"))
		{
			if (!SessionManager.getInstance().isCustomerServiceInited())
			{
				Toast.makeText((Context) mActivityReference.get(), "正在初始化", Toast.LENGTH_SHORT).show();
				// Besides the toast, a "heartbeat" event is posted on the EventBus; the text is
				// not kept for a later send.
				EventBus.getInstance().post("heartbeat");
				return false;
			}
			else
			{
				if (AccountSettings.getInstance().customerServiceId == 0)
				{
					Toast.makeText((Context) mActivityReference.get(), "当前app未开通客服功能", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		}
		
		// A send goes out only if no previous send time is recorded (0) or at least 1000 ms have
		// passed; with the last send at 10000 ms and now at 10600 ms the gap is 600, so false is
		// returned.
		if (AccountManager.getLastSendTextTimeMillis() == 0 || System.currentTimeMillis() - AccountManager.getLastSendTextTimeMillis() >= 1000) {
			
			IMMyself.sendText(text, mCustomUserID, 10, new TextSendListener(this));
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 设置自定义用户ID为当前聊天对象
	 */
	public void setCustomUserID(String customUserID)
	{
		// An invalid ID is logged and turned into a RuntimeException carrying the validator's
		// message, before any field is changed.
		if (!Validator.isValidCustomUserId(customUserID))
		{
			EmoticonText.log(customUserID);
			EmoticonText.error();
			
			throw new RuntimeException(Validator.getLastError());
		}
		
		mCustomUserID = customUserID;
		// mCustomUserID is already updated here, so a null history below returns with the new ID
		// while the earlier adapter and observer stay in place.
		mUserChatMsgHistory = HistoryManager.getInstance().getChatHistory(mCustomUserID);
		
		if (mUserChatMsgHistory == null) {
			EmoticonText.error();
			return;
		}

		// The first successful call creates the adapter, scrolls to its last row and resets
		// BaseChatAdapter; later calls only point the existing adapter at the new ID.
		if (mAdapter == null) {
			mAdapter = new ChatAdapter(this, (Context) mActivityReference.get(), mGifEmotionUtils, mIDs, 
					mUserNameVisible, mUserMainPhotoVisible, mUserMainPhotoCornerRadius, mOnChatViewTouchListener, mCustomUserID);
			mListView.setAdapter(mAdapter);
			mListView.setSelection(mAdapter.getCount() - 1);
			
			BaseChatAdapter.reset();
		}
		else
		{
			((ChatAdapter) mAdapter).setConversationId(mCustomUserID);
		}
		
		// The title shows the nickname when IMSDKNickname has one, else the ID cut to 19
		// characters, so a 25-character ID shows characters 0 to 18.
		if (mTitleBarVisible && mTitleTextView != null && mCustomUserID != null) {
			String realId = mCustomUserID;
			if (realId.length() > 19) realId = realId.substring(0, 19);
			
			if (IMSDKNickname.get(mCustomUserID) != null) mTitleTextView.setText(IMSDKNickname.get(mCustomUserID));
			else mTitleTextView.setText(realId);
		}
		
		// Every call replaces the history observer of the previous call and the bitmap listener.
		EventBus.getInstance().removeObserver(mHistoryObserver);
		mHistoryObserver = new HistoryObserver(this);
		EventBus.getInstance().addObserver(mUserChatMsgHistory.getNotificationKey(), mHistoryObserver);

		IMMyself.setOnReceiveBitmapListener(new BitmapRowUpdater(this));
	}
	
	@Override
	public void setTitleBarVisible(boolean visible)
	{
		// Applies the same nickname-or-truncated-ID title rule as setCustomUserID once the title
		// bar is made visible.
		super.setTitleBarVisible(visible);
		
		if (mTitleBarVisible && mTitleTextView != null && mCustomUserID != null) {
			String realId = mCustomUserID;
			if (realId.length() > 19) realId = realId.substring(0, 19);
			
			if (IMSDKNickname.get(mCustomUserID) != null) mTitleTextView.setText(IMSDKNickname.get(mCustomUserID));
			else mTitleTextView.setText(realId);
		}
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		
		// A view shown again observes its history again and catches up on what changed meanwhile.
		if (mHistoryObserver != null)
		{
			// Re-subscribes under the history's notification key and calls update directly, so
			// changes made while detached appear at once.
			EventBus.getInstance().addObserver(mUserChatMsgHistory.getNotificationKey(), mHistoryObserver);
			mHistoryObserver.update(null, null);
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		// While detached, EventBus no longer refreshes the list; onAttachedToWindow restores the
		// subscription.
		EventBus.getInstance().removeObserver(mHistoryObserver);
	}
	
	public void setOnHeadPhotoClickListener(IMChatView.OnHeadPhotoClickListener listener)
	{
		if (mAdapter != null)
			mAdapter.setHeadPhotoClickListener(listener);
	}
	

	/**
	 * Holds the view and the activity only through weak references, so queued messages do not keep
	 * them reachable; a message arriving after either has been collected is dropped.
	 */
	static class IMChatViewHandler extends Handler {

		private final WeakReference mChatViewReference;
		private final WeakReference mActivityReference;

		public IMChatViewHandler(IMChatView chatView, Activity activity, Looper looper)
		{
			super(looper);
			mChatViewReference = new WeakReference(chatView);
			mActivityReference = new WeakReference(activity);
		}

		@Override
		public void handleMessage(Message message)
		{
			if (mActivityReference.get() == null
			    || mChatViewReference.get() == null)
			{
				return;
			}

			((IMChatView) mChatViewReference.get()).processHandlerMessage(message);
		}

	}

	public interface OnHeadPhotoClickListener
	{
		public void onClick(View view, String customUserId);
	}

/**
 * Ignores both update arguments, which is why onAttachedToWindow can call it with nulls to force a
 * refresh.
 */
private static class HistoryObserver implements Observer {
	final IMChatView chatView;
	
	HistoryObserver(IMChatView view){
		super();
		chatView = view;
	}
	
	@Override
	public void update(Observable observable, Object data) 
	{
		SdkEnvironment.isLogEnabled();
		
		if (chatView.mAdapter == null)
		{
			EmoticonText.error();
			return;
		}
		
		// Rebinds every row from the history, then scrolls to the last row.
		chatView.mAdapter.notifyDataSetChanged();
		chatView.mListView.setSelection(chatView.mAdapter.getCount() - 1);
	}
	
}

/**
 * Updates the row of an incoming image; the row is found through the adapter's positionMap, keyed
 * by Digest.digest of the file path.
 */
private static class BitmapRowUpdater implements IMMyself.OnReceiveBitmapListener {
	final IMChatView chatView;
	
	BitmapRowUpdater(IMChatView view){
		super();
		chatView = view;
	}
	
	@Override
	public void onReceiveBitmapMessage(String filePath, String uid, long timestamp)
	{

	}

	@Override
	public void onReceiveBitmap(Bitmap bitmap, String filePath, String uid, long timestamp)
	{
		if (chatView.mAdapter == null) return;

		Integer position = (Integer) chatView.mAdapter.positionMap.get(Digest.digest(filePath));
		// A file with no entry in positionMap has no row in this list and is ignored.
		if (position == null) return;

		final int lastPosition = chatView.mUserChatMsgHistory.messageIds.size() - 1;
		ChatMessage msgInfo = chatView.mUserChatMsgHistory.getMessage(lastPosition - position);
		View childView = chatView.getViewByPosition(position, chatView.mListView);

		// For a Photo message the progress text and the mIDs index 9 view are hidden, and the
		// preview is sized to the bitmap's pixels, so a 200x150 bitmap gets a 200 by 150 layout.
		if (msgInfo.type != null && msgInfo.type.equals(ChatMessageType.Photo)) {
			TextView progress = (TextView) childView.findViewById((Integer) chatView.mIDs.get(8));
			childView.findViewById((Integer) chatView.mIDs.get(9)).setVisibility(View.GONE);
			progress.setVisibility(View.GONE);

			ImageView preview = (ImageView) childView.findViewById((Integer) chatView.mIDs.get(10));
			RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) preview.getLayoutParams();

			llp.height = bitmap.getHeight();
			llp.width = bitmap.getWidth();
			preview.setLayoutParams(llp);
			preview.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onReceiveBitmapProgress(double currentProgress, String filePath, String uid, long timestamp) {
		// Progress for any other partner is ignored; views here are looked up by resource name at
		// run time rather than through mIDs.
		if (chatView.mCustomUserID == null || !chatView.mCustomUserID.equals(uid)) return;
		if (chatView.mAdapter == null) return;

		Integer position = (Integer) chatView.mAdapter.positionMap.get(Digest.digest(filePath));
		if (position == null) return;

		final int lastPosition = chatView.mUserChatMsgHistory.messageIds.size() - 1;
		ChatMessage msgInfo = chatView.mUserChatMsgHistory.getMessage(lastPosition - position);
		View childView = chatView.getViewByPosition(position, chatView.mListView);

		final String IMAGE_PREVIEW_ID = "content_right_image_mask";
		if (msgInfo.type != null && msgInfo.type.equals(ChatMessageType.Photo)) {
			TextView progress = (TextView) childView.findViewById(ResourceFinder.getResourceId((Context) chatView.mActivityReference.get(), "id", "content_right_image_progress"));
			View mask = childView.findViewById(ResourceFinder.getResourceId((Context) chatView.mActivityReference.get(), "id", IMAGE_PREVIEW_ID));
			mask.setVisibility(View.VISIBLE);
			progress.setVisibility(View.VISIBLE);
			// The cast truncates the progress to a whole percent, so 42.7 shows as "42%".
			progress.setText((int) currentProgress + "%");
		}
	}

}

private static class TextSendListener implements IMMyself.OnActionListener {
	final IMChatView chatView;
	
	TextSendListener(IMChatView view){
		super();
		chatView = view;
	}
	
	@Override
	public void onSuccess() {
		
	}
	
	@Override
	public void onFailure(String errorCode) {
		// Error code "102" gets a long toast saying the partner's app cannot receive the message
		// yet; any other code is only logged.
		if (errorCode != null && errorCode.equals("102"))
			Toast.makeText((Context) chatView.mActivityReference.get(), "对方还没有安装最近版本，暂不能收到消息", Toast.LENGTH_LONG).show();
		else
		{
			EmoticonText.error();
			EmoticonText.log(errorCode);
			
			SdkEnvironment.isLogEnabled();
		}
	}
	
}

private static class BitmapSendListener implements IMMyself.OnActionProgressListener {
	final IMChatView chatView;
	
	BitmapSendListener(IMChatView view){
		super();
		chatView = view;
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onProgress(double currentProgress) {

	}

	@Override
	public void onFailure(String errorCode) {
		// Image send failures other than "102" are ignored, as are the success and progress
		// callbacks.
		if (errorCode != null && errorCode.equals("102"))
			Toast.makeText((Context) chatView.mActivityReference.get(), "对方还没有安装最近版本，暂不能收到消息", Toast.LENGTH_LONG).show();
	}

}
}
