/*
 * Success callback for the change-password request; any reply calls finish, which does nothing if
 * the action has already ended.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 改密码成功回调
 */
final class ChangePasswordRecvListener implements EndListener
{
	//对应的动作
	private ChangePasswordAction owner;
	
	//构造函数
	ChangePasswordRecvListener(ChangePasswordAction owner)
	{
		this.owner = owner;
	}
	
	//修改成功
	@Override
	public void onRecvEnd(JSONObject jsonObject)
	{
		owner.finish();
	}
}
