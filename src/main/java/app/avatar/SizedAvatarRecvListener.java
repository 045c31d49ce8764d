/*
 * Success callback for the CidRequest in SizedAvatarTask step 2: ignores the response and advances
 * the task to step 3, which reads the user's portrait id.
 */
package app.avatar;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * [EndListener]
 */
final class SizedAvatarRecvListener implements EndListener {

    /**
     * 持有者
     */
    private SizedAvatarTask owner;

    /**
     * 构造方法
     *
     * @param owner owner
     */
    SizedAvatarRecvListener(final SizedAvatarTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onRecvEnd(final JSONObject response) {
        owner.nextStep();
    }
}
