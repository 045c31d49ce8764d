/*
 * Runnable that setStep posts so runStep runs later on the main handler; it skips the step when
 * the action has ended after being queued.
 */
package app.account.action;

//处理StepTask
final class StepTask implements Runnable
{
    //对应的动作类
    private BaseAction action;
    
    //步数
    private final int step;
    
    //构造函数
    StepTask(BaseAction action, int step)
    {
        this.action = action;
        this.step = step;
    }
    
    //执行任务
    @Override
    public final void run()
    {
        if (!action.isOver())
        {
            action.runStep(step);
        }
    }
}
