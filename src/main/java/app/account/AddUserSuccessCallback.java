/*
 * Reports a finished request to an optional action listener as success; the response body is
 * ignored.
 */
package app.account;

import am.imsdk.net.request.RequestEvents.EndListener;

import imsdk.data.IMMyself;

import org.json.JSONObject;

final class AddUserSuccessCallback
  implements EndListener
{
  private final IMMyself.OnActionListener listener;
  
  AddUserSuccessCallback(IMMyself.OnActionListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void onRecvEnd(JSONObject result)
  {
    // With a null listener, the end event is dropped without a call.
    if (listener != null) {
      listener.onSuccess();
    }
  }
}
