/*
 * One-step action that changes the logged-in user's password. validate rejects empty, equal or
 * over-32-character passwords before step 1 sends the request. OldPasswordErrorListener turns
 * error code 100 into an incorrect old password, and ChangePasswordRecvListener finishes the
 * action.
 */
package app.account.action;

import app.im.data.SessionManager;
import am.im.net.request.ChangePasswordRequest;

/**
 * 修改密码的Action
 */
public final class ChangePasswordAction extends BaseAction
{
	//用户id
	private long userId;
	
    //用户原密码
    public String oldPassword;
    
    //修改后的密码
    public String newPassword;
    
    //构造函数
    public ChangePasswordAction()
    {
    	// With maxStep 1 the success callback's finish ends the action, so no nextStep is needed.
    	maxStep = 1;
    	timeoutSeconds = 10;
    }
    
    //执行对应的步
    @Override
    public final void runStep(int step)
    {
    	switch (step)
		{
			//改密码
			case 1:
				//如果当前还是原来的用户
				if (SessionManager.getInstance().getUid() == getStartUid())
				{
					// The session uid is checked again here because the step runs later from the
					// main handler, and the user may have changed since start.
					ChangePasswordRequest request = new ChangePasswordRequest();
			        request.oldPassword = oldPassword;
			        request.newPassword = newPassword;
			        request.failureListener = new OldPasswordErrorListener(this);
					request.recvListener = new ChangePasswordRecvListener(this);	
					request.send();					
				}
				//用户已经被切换
				else
				{
					failWithMessage("uid is not my own");
				}
				break;
			default:
				break;
		}
    }

    //验证参数
    @Override
    public final void validate()
    {   
    	// trim() is used only for the emptiness test; the length limit counts untrimmed
    	// characters, e.g. 32 letters plus a trailing space is too long.
    	if (newPassword == null || newPassword.trim().length() == 0)
	    {
    		failWithMessage("newPassword is null");
	    }
    	else if (oldPassword == null || oldPassword.trim().length() == 0)
	    {
    		failWithMessage("newPassword is null");
	    }
    	else if (newPassword.equals(oldPassword))
    	{
    		failWithMessage("password cannot be equal");
    	}
	    else if (newPassword.length() > 32 || oldPassword.length() > 32)
	    {
	    	failWithMessage("password length is too long");
	    }
    	else if (timeoutSeconds <= 0)
		{
			timeoutSeconds = 10;
		}
    }
}
