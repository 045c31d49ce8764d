/*
 * Passes a group-creation error message on to the result listener.
 */
package app.account;

import app.account.action.ActionMessageListener;

import imsdk.data.IMMyself;

final class CreateGroupErrorCallback implements ActionMessageListener {
    private final IMMyself.OnActionResultListener listener;

    CreateGroupErrorCallback(IMMyself.OnActionResultListener listener) {
        this.listener = listener;
    }
    
	@Override
	public final void onActionMessage(String message) {
		String errorCode = message;
		// Any message containing "errorCode:5", including "errorCode:50", becomes the limit text;
		// a null message is passed on as null.
		if (errorCode != null && errorCode.contains("errorCode:5")) {
			errorCode = "Has reached Limit";	
		}
		listener.onFailure(errorCode);
	}
}
