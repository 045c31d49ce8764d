package imsdk.views;

import am.imsdk.util.SdkEnvironment;
import app.emoticon.EmoticonText;

import android.content.Context;
import android.widget.Toast;

import imsdk.data.IMMyself;

class IMChatView$3 implements IMMyself.OnActionListener {
	final IMChatView chatView;
	
	IMChatView$3(IMChatView view){
		super();
		chatView = view;
	}
	
	@Override
	public void onSuccess() {
		
	}
	
	@Override
	public void onFailure(String errorCode) {
		// Error "102" is shown to the user as the recipient running an older version; every other
		// code is only logged.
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
