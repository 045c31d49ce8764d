/*
 * Reports a group audio send to GroupManager under the name SendAudioToGroup, with the original
 * start time. onSaved counts as success, while onTimeout and onFailed both report an error.
 */
package app.account;

import app.im.data.RecorderListener;

import imsdk.data.IMMyself;

final class SendAudioToGroupCallback implements RecorderListener {
    private final IMMyself.OnActionListener listener;
    private final long startTime;

    SendAudioToGroupCallback(IMMyself.OnActionListener listener, long startTime) {
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public final void onTimeout() {
        GroupManager.notifyError(listener, "SendAudioToGroup", startTime);
    }

    /**
     * Finishing the recording reports nothing; success is reported only when onSaved arrives.
     */
    @Override
    public final void onFinished() {
    }

    @Override
    public final void onSaved() {
        GroupManager.notifySuccess(listener, "SendAudioToGroup", startTime);
    }

    @Override
    public final void onFailed() {
        GroupManager.notifyError(listener, "SendAudioToGroup", startTime);
    }
}
