/*
 * Converts a request's common failure into one error string for the optional listener's onFailure,
 * taking it from the error type, code and JSON reply.
 */
package app.account;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import imsdk.data.IMMyself;

import org.json.JSONObject;

final class CommonFailureCallback
implements FailListener {
    private final IMMyself.OnActionListener listener;
    CommonFailureCallback(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCommonFailed(ErrorType errorType, long l, JSONObject json) {
        if (this.listener != null) {
            // Only a RecvError carries server detail: its JSON reply is sent as text, or, with no
            // JSON and code 12, the text "Error Code: 12"; every other error type becomes "Network
            // Error.".
            if (errorType == ErrorType.RecvError) {
                String error;
                if (json == null) {
                    error = "Error Code: " + l;
                } else {
                    error = json.toString();
                }
                this.listener.onFailure(error);
            } else {
                this.listener.onFailure("Network Error.");
            }
        }
    }
}
