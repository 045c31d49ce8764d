/*
 * Passes a failed load-more action's message to the around listener unchanged; with no listener,
 * the failure is dropped.
 */
package app.account;

import app.account.action.ActionFailedListener;

import imsdk.data.around.IMMyselfAround;

final class LoadMoreFailureCallback
  implements ActionFailedListener
{
  private final IMMyselfAround.OnAroundActionListener listener;
  
  LoadMoreFailureCallback(IMMyselfAround.OnAroundActionListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void onActionFailed(String message)
  {
    if (listener != null) {
      listener.onFailure(message);
    }
  }
}
