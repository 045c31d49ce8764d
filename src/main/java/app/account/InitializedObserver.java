/*
 * Relays the custom-user-info initialization event to CustomUserInfoApi's listener, ignoring the
 * event data; it does nothing when no listener is set.
 */
package app.account;

import java.util.Observable;
import java.util.Observer;

final class InitializedObserver
  implements Observer
{
  InitializedObserver() {}
  
  @Override
  public final void update(Observable observable, Object data)
  {
    if (CustomUserInfoApi.initializedListener != null) {
      CustomUserInfoApi.initializedListener.onInitialized();
    }
  }
}
