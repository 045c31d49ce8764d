/*
 * Two-step action that turns an account string into a user id and then checks that id with the
 * server. Step 1 tries CustomerServiceMgr's cid table and falls back to resolveByName. Step 2
 * sends a DebugLogger request carrying the password as key and the resolved id, and its callbacks
 * finish or fail the action.
 */
package app.account.action;

import app.im.data.Validator;
import app.customerservice.CustomerServiceMgr;
import am.im.net.request.DebugLogger;

//解析用户的action
public final class ResolveUserAction extends BaseAction
{
    //用户id
    private long resolvedId;

    //用户的进入密钥
    public String password;
    
    //用户的名字或cid
    public String account;
    
    //构造函数
    public ResolveUserAction()
    {
        // Empty defaults mean validate receives strings, not null, when a caller leaves these
        // fields unset.
        resolvedId = 0;
        password = "";
        account = "";
        maxStep = 2;
    }
    
    //执行对应的步
    @Override
    public final void runStep(int step)
    {
        switch (step)
        {
            case 1:
                //解析cid对应的id
                resolvedId = CustomerServiceMgr.getInstance().getUidByCid(account);
                //如果id为0，说明进入的不是cid
                if (resolvedId == 0)
                {
                    // resolvedId is set only by the cid lookup above; resolveByName advances the
                    // step without changing it.
                    resolveByName(account);
                }
                //否则直接往下走
                else
                {
                    nextStep();
                }
                break;
            case 2:
                //用户id为0
                if (resolvedId == 0)
                {
                    failInternal();
                }
                //进行用户资料的查询
                else
                {
                    DebugLogger request = new DebugLogger();
                    request.key = password;
                    request.addUid(resolvedId);
                    request.failureListener = new ResolveUserFailListener(this);
                    request.recvListener = new ResolveUserRecvListener(this);
                    request.send();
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
        // A failure here ends the action while step 1 is still queued, so StepTask skips that
        // step.
        if (!Validator.isValidCustomerServiceId(account))
        {
            failInternal();
        }
        else if (!Validator.isValidAppKey(password))
        {
            failInternal();
        }
    }
}
