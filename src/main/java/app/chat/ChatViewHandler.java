/*
 * Handler that passes each message to ChatView.processHandlerMessage on the looper it was built
 * with, holding the view and Activity weakly so that queued messages keep neither reachable.
 */
package app.chat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class ChatViewHandler extends Handler
{
    private WeakReference chatViewRef;
    
    private WeakReference activityRef;
    
    public ChatViewHandler(ChatView chatView, Activity activity, Looper looper)
    {
        super(looper);
        chatViewRef = new WeakReference(chatView);
        activityRef = new WeakReference(activity);
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        // Messages that arrive after either one is collected are dropped.
        if (activityRef.get() != null && chatViewRef.get() != null)
        {
            ((ChatView)(chatViewRef.get())).processHandlerMessage(msg);
        }
    }
}
