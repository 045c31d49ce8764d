/*
 * Success callback for the user-info request in AvatarUploadTask step 3: sets the task's progress
 * to 100.0 and finishes it, ignoring the response body.
 */
package app.avatar;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

final class AvatarUploadRecvListener implements EndListener {

    private AvatarUploadTask owner;

    AvatarUploadRecvListener(final AvatarUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onRecvEnd(final JSONObject response) {
        owner.setProgress(100.0);
        owner.finish();
    }
}
