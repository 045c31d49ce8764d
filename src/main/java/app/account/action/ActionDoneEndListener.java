/*
 * Callback that BaseAction.finish runs after the done listener or onFinished has run.
 */
package app.account.action;

public interface ActionDoneEndListener
{
    //动作完成后的收尾回调
	public void onActionDoneEnd();
}
