package imsdk.views;

import android.view.View;

public interface IMChatView$OnHeadPhotoClickListener
{
	/**
	 * Receives the clicked view and a custom user id.
	 */
	public void onClick(View view, String customUserId);
}
