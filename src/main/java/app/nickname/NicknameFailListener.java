/*
 * Failure callback for NicknameTask's user-info request. The error type, protocol code and content
 * are ignored, and the task fails through failInternal.
 */
package app.nickname;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class NicknameFailListener implements FailListener {

    private NicknameTask owner;

    NicknameFailListener(final NicknameTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCommonFailed(
            final ErrorType type, final long protocolCode, final JSONObject content) {
        owner.failInternal();
    }
}
