/*
 * Failure callback for the change-password request: error code 100 fails with old password
 * incorrect, and every other code or error type, including network errors, fails as internal.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 原密码错误监听
 */
final class OldPasswordErrorListener implements FailListener
{
	//动作
	private ChangePasswordAction owner;
	
	//构造函数
	OldPasswordErrorListener(ChangePasswordAction owner)
	{
		this.owner = owner;
	}
	
	//错误回调
	@Override
	public void onCommonFailed(ErrorType errorType, long errorCode, JSONObject jsonObject)
	{
		//如果原密码错误
		if (errorCode == 100)
		{
			owner.failWithMessage("old password incorrect");
		}
		//否则报错
		else
		{
			owner.failInternal();
		}
	}
}
