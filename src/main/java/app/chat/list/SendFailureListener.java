/*
 * Callback for a resent text: failure code "102" shows a long toast, through the adapter's
 * context, saying the peer's app is too old to receive it; other outcomes do nothing.
 */
package app.chat.list;

import android.widget.Toast;

import imsdk.data.IMMyself.OnActionListener;

final class SendFailureListener implements OnActionListener {
	private ResendClickListener listener;
	
	SendFailureListener(ResendClickListener listener) {
		this.listener = listener;
	}

	public final void onFailure(String failureCode) {
        if (failureCode.equals("102")) {
            Toast.makeText(
            		listener.adapter.context,
                "对方还没有安装最近版本，暂不能收到消息",
                Toast.LENGTH_LONG).show();
        }
    }

	public final void onSuccess() {

	}
}
