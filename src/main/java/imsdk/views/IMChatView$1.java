package imsdk.views;

import am.imsdk.util.SdkEnvironment;
import app.emoticon.EmoticonText;

import java.util.Observable;
import java.util.Observer;

/**
 * Refreshes the list and scrolls to the newest row whenever the conversation history changes. It
 * does nothing before an adapter exists.
 */
class IMChatView$1 implements Observer {
	final IMChatView chatView;
	
	IMChatView$1(IMChatView view){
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
		
		chatView.mAdapter.notifyDataSetChanged();
		chatView.mListView.setSelection(chatView.mAdapter.getCount() - 1);
	}
	
}
