/*
 * Receives the failure message; when set, BaseAction.failWithMessage calls it instead of onFailed.
 */
package app.account.action;

/**
 * 动作失败监听接口
 */
public interface ActionFailedListener
{
    public void onActionFailed(String message);
}
