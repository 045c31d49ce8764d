/*
 * Maps a recorder's outcomes onto the send-audio result. A save counts as success; a timeout or a
 * failure counts as failure. Both are reported through AccountManager under "SendAudio" with the
 * stored listener and time.
 */
package app.account;

import app.im.data.RecorderListener;

import imsdk.data.IMMyself;

final class SendAudioCallback implements RecorderListener {
    private final IMMyself.OnActionListener listener;
    private final long actionTime;

    SendAudioCallback(IMMyself.OnActionListener listener, long actionTime) {
        this.listener = listener;
        this.actionTime = actionTime;
    }

    /**
     * Does nothing, so finishing a recording alone reports no result; success is reported only
     * from onSaved.
     */
    @Override
    public final void onFinished() {
    }

    @Override
    public final void onTimeout() {
        AccountManager.commonActionFailure(this.listener, "SendAudio", this.actionTime);
    }

    @Override
    public final void onSaved() {
        AccountManager.commonActionSuccess(this.listener, "SendAudio", this.actionTime);
    }

    @Override
    public final void onFailed() {
        AccountManager.commonActionFailure(this.listener, "SendAudio", this.actionTime);
    }
}
