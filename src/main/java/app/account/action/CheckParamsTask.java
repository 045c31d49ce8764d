/*
 * Runnable that start posts to the main handler, so the subclass validate runs there after start
 * returns.
 */
package app.account.action;

//验证参数的任务
final class CheckParamsTask implements Runnable
{
    //对应的基类动作
    private BaseAction action;
    
    //构造函数
    CheckParamsTask(BaseAction action)
    {
        this.action = action;
    }
    
    //任务执行
    @Override
    public final void run()
    {
        action.validate();
    }
}
