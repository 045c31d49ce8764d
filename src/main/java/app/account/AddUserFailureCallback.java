/*
 * Turns a failed request into an action-listener failure, giving it either the response JSON as
 * text or the numeric error code.
 */
package app.account;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import imsdk.data.IMMyself;

import org.json.JSONObject;

final class AddUserFailureCallback
  implements FailListener
{
  private final IMMyself.OnActionListener listener;
  
  AddUserFailureCallback(IMMyself.OnActionListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void onCommonFailed(ErrorType errorType, long errorCode, JSONObject json)
  {
    if (listener != null)
    {
      // The code text is the fallback; for example, code 404 gives "errorCode:404". A non-null
      // JSON body replaces this text entirely.
      String error = "errorCode:" + errorCode;
      if (json != null) {
        error = json.toString();
      }
      listener.onFailure(error);
    }
  }
}
