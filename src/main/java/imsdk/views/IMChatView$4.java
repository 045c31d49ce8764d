package imsdk.views;

import android.content.Context;
import android.widget.Toast;

import imsdk.data.IMMyself;

/**
 * Listener for bitmap sends: only failure "102" reaches the user. Success, progress and other
 * failures are ignored.
 */
class IMChatView$4 implements IMMyself.OnActionProgressListener {
	final IMChatView chatView;
	
	IMChatView$4(IMChatView view){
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
		if (errorCode != null && errorCode.equals("102"))
			Toast.makeText((Context) chatView.mActivityReference.get(), "对方还没有安装最近版本，暂不能收到消息", Toast.LENGTH_LONG).show();
	}

}
