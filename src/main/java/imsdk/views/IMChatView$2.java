package imsdk.views;

import am.common.lib.storage.cache.Digest;
import app.util.ResourceFinder;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import imsdk.data.IMMyself;

/**
 * Updates the photo row of an incoming bitmap, found through the adapter's positionMap.
 */
class IMChatView$2 implements IMMyself.OnReceiveBitmapListener {
	final IMChatView chatView;
	
	IMChatView$2(IMChatView view){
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

		// Rows are keyed by the hash of the file path; files with no entry in the map are ignored.
		Integer position = (Integer) chatView.mAdapter.positionMap.get(Digest.digest(filePath));
		if (position == null) return;

		// Same mapping as the list: history index = (size - 1) - position.
		final int lastPosition = chatView.mUserChatMsgHistory.messageIds.size() - 1;
		ChatMessage msgInfo = chatView.mUserChatMsgHistory.getMessage(lastPosition - position);
		View childView = chatView.getViewByPosition(position, chatView.mListView);

		if (msgInfo.type != null && msgInfo.type.equals(ChatMessageType.Photo)) {
			TextView progress = (TextView) childView.findViewById((Integer) chatView.mIDs.get(8));
			// Once the image arrives, the progress text and the view at mIDs 9 are hidden.
			childView.findViewById((Integer) chatView.mIDs.get(9)).setVisibility(View.GONE);
			progress.setVisibility(View.GONE);

			ImageView preview = (ImageView) childView.findViewById((Integer) chatView.mIDs.get(10));
			RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) preview.getLayoutParams();

			// The preview is sized to the bitmap's pixel dimensions.
			llp.height = bitmap.getHeight();
			llp.width = bitmap.getWidth();
			preview.setLayoutParams(llp);
			preview.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onReceiveBitmapProgress(double currentProgress, String filePath, String uid, long timestamp) {
		// Progress is shown only for the conversation now open.
		if (chatView.mCustomUserID == null || !chatView.mCustomUserID.equals(uid)) return;
		if (chatView.mAdapter == null) return;

		Integer position = (Integer) chatView.mAdapter.positionMap.get(Digest.digest(filePath));
		if (position == null) return;

		final int lastPosition = chatView.mUserChatMsgHistory.messageIds.size() - 1;
		ChatMessage msgInfo = chatView.mUserChatMsgHistory.getMessage(lastPosition - position);
		View childView = chatView.getViewByPosition(position, chatView.mListView);

		final String IMAGE_PREVIEW_ID = "content_right_image_mask";
		if (msgInfo.type != null && msgInfo.type.equals(ChatMessageType.Photo)) {
			// These views are looked up by resource name, not through mIDs.
			TextView progress = (TextView) childView.findViewById(ResourceFinder.getResourceId((Context) chatView.mActivityReference.get(), "id", "content_right_image_progress"));
			View mask = childView.findViewById(ResourceFinder.getResourceId((Context) chatView.mActivityReference.get(), "id", IMAGE_PREVIEW_ID));
			mask.setVisibility(View.VISIBLE);
			progress.setVisibility(View.VISIBLE);
			// Progress is cut to a whole number: 42.9 shows "42%".
			progress.setText((int) currentProgress + "%");
		}
	}

}
