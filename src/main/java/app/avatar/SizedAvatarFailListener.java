/*
 * Failure callback for the CidRequest in SizedAvatarTask step 2, turning the request error into a
 * failure message.
 */
package app.avatar;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 请求失败[FailListener]
 */
final class SizedAvatarFailListener implements FailListener {

    private SizedAvatarTask owner;

    SizedAvatarFailListener(final SizedAvatarTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCommonFailed(
            final ErrorType type, final long protocolCode, final JSONObject content) {
        // The response content is used as text when present; without content, protocol code 7
        // gives "Error code:7".
        owner.failWithMessage(content != null ? content.toString() : "Error code:" + protocolCode);
    }
}
