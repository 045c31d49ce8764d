/*
 * Static access to the current user's custom info. Reading is gated on the session reporting the
 * module initialized. Writing validates the text, then sends a UserInfoRequest whose outcome
 * reaches the listener through the add-user callback adapters. An event-bus observer registered at
 * class load forwards the module's initialization event to one settable listener.
 */
package app.account;

import am.imsdk.lib.core.util.EventBus;
import am.im.net.request.UserInfoRequest;

import app.im.data.SessionManager;
import app.im.data.Validator;

import imsdk.data.IMMyself;
import imsdk.data.customuserinfo.IMSDKCustomUserInfo;

public final class CustomUserInfoApi
{
  static IMMyself.OnInitializedListener initializedListener;
  /**
   * Set only when a read finds the module not ready, and never cleared, so it can describe an
   * earlier call.
   */
  private static String lastError = "";
  
  // Forward the module's initialization event to the registered listener
  static
  {
    EventBus.getInstance().addObserver("CustomUserInfoInitialized", new InitializedObserver());
  }
  
  public static String getCustomUserInfo()
  {
    if (!SessionManager.getInstance().isCustomUserInfoInited())
    {
      lastError = "CustomUserInfo Module Not Initialized Yet.";
      return "";
    }
    return IMSDKCustomUserInfo.get(IMMyself.getCustomUserID());
  }
  
  public static String getLastError()
  {
    return lastError;
  }
  
  public static boolean isInitialized()
  {
    return SessionManager.getInstance().isCustomUserInfoInited();
  }
  
  public static long requestCustomUserInfo(String customUserInfo, IMMyself.OnActionListener listener)
  {
    // The time is taken before validation, and both paths return it in whole seconds; for example,
    // 12 345 ms gives 12.
    long now = System.currentTimeMillis();
    if (!Validator.isValidCustomUserInfo(customUserInfo))
    {
      if (listener != null) {
        listener.onFailure(Validator.getLastError());
      }
      return now / 1000L;
    }
    UserInfoRequest request = new UserInfoRequest();
    request.exInfo = customUserInfo;
    request.failureListener = new AddUserFailureCallback(listener);
    request.recvListener = new AddUserSuccessCallback(listener);
    request.send();
    return now / 1000L;
  }
  
  public static void setInitializedListener(IMMyself.OnInitializedListener listener)
  {
    initializedListener = listener;
  }
}
