/*
 * When a refresh action finishes, reports success with AroundUsersManager's last page, the same
 * page the load-more success path reads. The listener therefore gets shared state, not event data.
 */
package app.account;

import app.account.action.ActionDoneEndListener;
import app.im.data.AroundUsersManager;

import imsdk.data.around.IMMyselfAround;

final class RefreshSuccessCallback
  implements ActionDoneEndListener
{
  private final IMMyselfAround.OnAroundActionListener listener;
  
  RefreshSuccessCallback(IMMyselfAround.OnAroundActionListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void onActionDoneEnd()
  {
    if (listener != null) {
      listener.onSuccess(AroundUsersManager.getInstance().getLastPage());
    }
  }
}
