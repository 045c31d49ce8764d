/*
 * Optional observer that failWithMessage calls with the failure message, after the failed listener
 * or onFailed.
 */
package app.account.action;

public interface ActionMessageListener
{
    public void onActionMessage(String message);
}
