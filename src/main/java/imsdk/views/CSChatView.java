/*
 * Customer-service chat view that adds nothing to IMChatView: each constructor passes its
 * arguments straight to the matching parent constructor.
 */
package imsdk.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

public final class CSChatView extends IMChatView {
	
	public CSChatView(Activity activity, String customUserID) {
		super(activity, customUserID);
	}
	
	public CSChatView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CSChatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
}
