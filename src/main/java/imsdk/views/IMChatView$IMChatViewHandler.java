package imsdk.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the view and the activity weakly so that queued messages do not keep them alive.
 */
class IMChatView$IMChatViewHandler extends Handler {

	private final WeakReference mChatViewReference;
	private final WeakReference mActivityReference;

	public IMChatView$IMChatViewHandler(IMChatView chatView, Activity activity, Looper looper)
	{
		super(looper);
		mChatViewReference = new WeakReference(chatView);
		mActivityReference = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message message)
	{
		// Messages that arrive after either object is collected are dropped.
		if (mActivityReference.get() == null
		    || mChatViewReference.get() == null)
		{
			return;
		}

		((IMChatView) mChatViewReference.get()).processHandlerMessage(message);
	}

}
