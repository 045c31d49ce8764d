/*
 * Three-step sync of customer service data. Step 1 fetches the server version, and
 * CsVersionRecvListener finishes early when it matches or else stores it in csVersion. Step 2 asks
 * for per-id versions, and CsIdVersionRecvListener fills csIds with the stale ids. Step 3 sends
 * those ids in batches of five, and onFinished saves csVersion and posts
 * CustomerServiceListUpdated.
 */
package app.account.action;

import am.imsdk.lib.core.util.EventBus;
import app.im.data.AccountSettings;
import app.im.data.SessionManager;
import am.im.net.request.CsIdVersionRequest;
import am.im.net.request.CsVersionRequest;
import am.im.net.request.DebugLogger;
import imsdk.data.IMMyself;

import java.util.ArrayList;

/**
 * 同步客服资料的动作
 */
public final class SyncDataAction extends BaseAction
{   
    //最新客服资料版本号
    long csVersion;
    
    //批量请求
    ArrayList idBatches;
    
    //客服id
    ArrayList csIds;
    
    //构造函数
    public SyncDataAction()
    {
        // idBatches collects each batch request sent in step 3; csIds is filled by
        // CsIdVersionRecvListener before step 3 reads it.
        this.idBatches = new ArrayList();
        this.csIds = new ArrayList();
        maxStep = 3;
    }
    
    //执行对应的步
    @Override
    public final void runStep(int step)
    {
        switch (step)
        {
            //请求客服资料版本号
            case 1:
            {
                CsVersionRequest request = new CsVersionRequest();
                request.failureListener = new SyncStepErrorListener(this);
                request.recvListener = new CsVersionRecvListener(this);
                request.send();
            }   
            break;
            //请求客服id版本列表
            case 2:
            {
                CsIdVersionRequest request = new CsIdVersionRequest();
                // Sends the version and uid saved in AccountSettings, not the csVersion just
                // received in step 1.
                request.csVersion = AccountSettings.getInstance().csVersion;
                request.uid = AccountSettings.getInstance().uid;
                request.failureListener = new CsVersionErrorListener(this);
                request.recvListener = new CsIdVersionRecvListener(this);
                request.send();
            }   
            break;
            //批量获取基本资料
            case 3:
            {
                // Step 3 is reached from CsIdVersionRecvListener only with a nonempty csIds, so an
                // empty list here counts as an internal failure.
                if (csIds.size() <= 0)
                {
                    failInternal();
                }
                else
                {
                    // (n - 1) / 5 + 1 is n / 5 rounded up: 12 ids give 11 / 5 + 1 = 3 batches
                    // holding indices 0-4, 5-9 and 10-11.
                    for (int i = 0; i < (csIds.size() - 1) / 5 + 1; ++i)
                    {
                        DebugLogger batch = new DebugLogger();
                        for (int j = i * 5; j < i * 5 + 5 && j < csIds.size(); ++j)
                        {
                            long uid = (Long)csIds.get(j);
                            if (uid == 0)
                            {
                                // An id of 0 fails the action and stops sending; batches sent
                                // before it are not cancelled.
                                failInternal();
                                return;
                            }
                            
                            batch.addUid(uid);
                        }
                        
                        idBatches.add(batch);
                        batch.key = IMMyself.getAppKey();
                        batch.failureListener = new BatchErrorListener(this);
                        batch.recvListener = new RequestCompletionListener(this, batch);
                        batch.send();
                    }
                }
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
        // Needs a nonempty app key and a logged-in session; not being logged in is reported as a
        // network failure.
        if (IMMyself.getAppKey().length() == 0)
        {
            failInternal();
        }
        else if (!SessionManager.getInstance().isLoggedIn())
        {
            failNetwork();
        }
    }

    @Override
    public final void onFinished()
    {
        //更新一下，表示本地同步完成
        if (csVersion > 0)
        {
            AccountSettings.getInstance().csVersion = csVersion;
            AccountSettings.getInstance().saveFile();
            EventBus.getInstance().post("CustomerServiceListUpdated");
        }
    }
}
