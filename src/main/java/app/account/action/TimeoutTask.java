/*
 * Runnable that start posts with a delay of timeoutSeconds and that finish or failWithMessage
 * cancel; on the main thread it fails the action with Timeout, which does nothing if the action
 * has already ended.
 */
package app.account.action;

import app.emoticon.EmoticonText;
import am.imsdk.util.SdkEnvironment;

//处理超时
final class TimeoutTask implements Runnable
{
    //对应的基本动作
    private BaseAction action;
    
    //构造函数
    TimeoutTask(BaseAction action)
    {
        this.action = action;
    }
    
    //执行任务
    @Override
    public final void run()
    {
        //在主线程中超时则失败
        if (!SdkEnvironment.isMainThread())
        {
            EmoticonText.error();
        }
        else
        {
            action.failWithMessage("Timeout");
        }
    }
}
