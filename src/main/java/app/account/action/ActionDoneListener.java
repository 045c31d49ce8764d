/*
 * Success callback; BaseAction.finish calls it instead of the action's own onFinished when it is
 * set.
 */
package app.account.action;

public interface ActionDoneListener
{
	//当前动作完成
	public void onActionDone();
}
