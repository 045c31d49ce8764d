/*
 * Failure callback for the user-info request sent in AvatarUploadTask step 3. The error type,
 * protocol code and response content are all ignored, and the task fails through failInternal.
 */
package app.avatar;

import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

final class AvatarUploadFailListener2 implements FailListener {

    private AvatarUploadTask owner;

    AvatarUploadFailListener2(final AvatarUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCommonFailed(
            final ErrorType type, final long protocolCode, final JSONObject content) {
        owner.failInternal();
    }
}
