/*
 * Maps a network request FailListener callback onto IMMyself.OnActionListener.onFailure, building
 * the message from the error type. With a null listener the callback does nothing.
 */
package app.account;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import imsdk.data.IMMyself;

import org.json.JSONObject;

final class CommonFailureForwarder implements FailListener {
    private final IMMyself.OnActionListener listener;

    CommonFailureForwarder(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCommonFailed(ErrorType errorType, long code, JSONObject extra) {
        if (listener != null) {
            if (errorType == ErrorType.RecvError) {
                // For a RecvError with no extra JSON, code 42 yields "Error Code: 42". Otherwise
                // the extra object's JSON text is passed.
                String errorInfo = extra == null ? "Error Code: " + code : extra.toString();
                listener.onFailure(errorInfo);
            } else {
                // Every error type other than RecvError reports this fixed text.
                listener.onFailure("Network Error.");
            }
        }
    }
}
