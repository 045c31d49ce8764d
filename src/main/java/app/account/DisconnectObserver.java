/*
 * Handles a forced disconnect while the session is logged in or auto-logging in. It clears and
 * saves the login token, resets the status to None, drops the client connection, and tells both
 * AccountManager listeners with true.
 */
package app.account;

import am.imsdk.net.request.ImClient;

import app.im.data.AccountSettings;
import app.im.data.SessionManager;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

final class DisconnectObserver
  implements Observer
{
  DisconnectObserver() {}
  
  @Override
  public final void update(Observable observable, Object data)
  {
    if ((!SessionManager.getInstance().isLoggedIn()) && (SessionManager.getInstance().getLoginStatus() != IMMyself.LoginStatus.AutoLogining)) {
      return;
    }
    // The token is cleared and saved before any listener is told, so the stored settings no longer
    // hold it when they run.
    AccountSettings.getInstance().loginToken = "";
    AccountSettings.getInstance().saveFile();
    SessionManager.getInstance().setLoginStatus(IMMyself.LoginStatus.None);
    ImClient.getInstance().disconnect();
    if (AccountManager.sOnConnectionChangedListener != null) {
      AccountManager.sOnConnectionChangedListener.onDisconnected(true);
    }
    if (AccountManager.sListener != null) {
      AccountManager.sListener.onDisconnected(true);
    }
  }
}
