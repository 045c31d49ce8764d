/*
 * A FailListener whose constructor and onCommonFailed both have empty bodies, so a common request
 * failure routed to it triggers no action.
 */
package app.im.cmd.message;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class CommonFailureIgnorer implements FailListener
{
    private MessageReceiver owner;

    CommonFailureIgnorer(MessageReceiver owner)
    {

    }

    @Override
    public final void onCommonFailed(ErrorType errorType, long l, JSONObject jsonObject)
    {

    }
}
