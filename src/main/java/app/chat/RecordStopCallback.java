/*
 * Receives the recorder's result after the record button is released. A timeout or a failure calls
 * EmoticonText.error, while finished and saved do nothing.
 */
package app.chat;

import app.emoticon.EmoticonText;
import app.im.data.RecorderListener;

/**
 * 松开录音按钮后停止录音并发送的结果：失败或超时记录日志
 */
final class RecordStopCallback implements RecorderListener {
    private final VoiceRecordTouchListener owner;

    RecordStopCallback(VoiceRecordTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeout() {
        EmoticonText.error();
    }

    @Override
    public void onFailed() {
        EmoticonText.error();
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSaved() {
    }
}
