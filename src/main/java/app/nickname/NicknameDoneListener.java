/*
 * Success callback for NicknameTask's user-info request, finishing the task and ignoring the
 * response body.
 */
package app.nickname;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

final class NicknameDoneListener implements EndListener {

    private NicknameTask owner;

    NicknameDoneListener(final NicknameTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onRecvEnd(final JSONObject response) {
        owner.finish();
    }
}
