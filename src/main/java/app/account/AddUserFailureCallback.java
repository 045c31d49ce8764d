package app.account;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import imsdk.data.IMMyself;

import org.json.JSONObject;

final class AddUserFailureCallback
  implements FailListener
{
  private final IMMyself.OnActionListener listener;
  
  AddUserFailureCallback(IMMyself.OnActionListener paramOnActionListener)
  {
    listener = paramOnActionListener;
  }
  
  @Override
  public final void onCommonFailed(ErrorType paramErrorType, long paramLong, JSONObject paramJSONObject)
  {
    if (listener != null)
    {
      // Defaults to the numeric code, e.g. "errorCode:12"; a JSON body, when present, replaces it
      // entirely, and ErrorType is never reported.
      String str = "errorCode:" + paramLong;
      if (paramJSONObject != null) {
        str = paramJSONObject.toString();
      }
      listener.onFailure(str);
    }
  }
}
