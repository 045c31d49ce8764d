/*
 * Two-step action that fetches extra info for a user given by name. Step 1 resolves the name to a
 * uid, either locally or through the server. Step 2 reads the uid from UserInfoManager and sends
 * an exinfo CidRequest whose reply finishes the action.
 */
package app.account.action;

import app.im.data.Validator;
import app.user.UserInfoManager;
import am.im.net.request.CidRequest;

//查询额外信息的动作
public final class QueryExInfoAction extends BaseAction
{
    //uid
    private long userId;

    //查询的用户名
    public String name;

    //构造函数
    public QueryExInfoAction()
    {
        maxStep = 2;
    }
    
    //执行对应的步
    @Override
    public final void runStep(int step)
    {
        switch (step)
        {
            case 1:
                resolveByName(name);
                break;
            case 2:
                // Step 2 reads only UserInfoManager, not CustomerServiceMgr, so a name that
                // resolveByName matched only as a cid yields 0 here and fails as internal.
                userId = UserInfoManager.getInstance().getUidByName(name);
                //用户id为0
                if (userId == 0)
                {
                    failInternal();
                }
                //进行用户资料的查询
                else
                {
                    CidRequest request = new CidRequest();
                    request.addUid(userId);
                    request.setKey("exinfo");
                    request.failureListener = new QueryExInfoFailListener(this);
                    request.recvListener = new QueryExInfoRecvListener(this);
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
        if (!Validator.isValidCustomUserId(name))
        {
            failInternal();
        }
    }
}
