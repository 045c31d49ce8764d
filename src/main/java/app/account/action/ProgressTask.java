/*
 * Runnable that setProgress posts from background threads so the progress listener is called on
 * the main thread; it checks isOver again when it runs, so progress queued before the action ended
 * is dropped.
 */
package app.account.action;

//处理进度
final class ProgressTask implements Runnable
{
    //对应的基本任务
    private BaseAction action;
    private final double progress;
    
    //构造函数
    ProgressTask(BaseAction action, double progress)
    {
        this.action = action;
        this.progress = progress;
    }
    
    //执行任务
    @Override
    public final void run()
    {
        if (!action.isOver)
        {
            if (action.progressListener != null)
            {
                action.progressListener.onProgress(progress);
            }
        }
    }
}
