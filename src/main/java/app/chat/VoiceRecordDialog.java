/*
 * Shows the hold-to-talk dialog as a vertical layout with a volume image above a hint line. show
 * subscribes a VolumeObserver to volumeUpdated events and sends message 2 to its VolumeHandler.
 * dismiss removes pending message 1, unsubscribes and then closes. Entering or leaving the record
 * area sets the canceled flag that isCanceled reports and switches the hint text.
 */
package app.chat;

import am.imsdk.lib.core.util.EventBus;
import app.util.ResourceFinder;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 按住说话时显示的录音对话框：按音量显示音量图，手指移出录音区域时提示松开取消
 */
final class VoiceRecordDialog extends Dialog implements VoiceRecordCallback {
    Context context;
    Handler handler;
    ErrorListener errorListener;
    ImageView volumeView;
    int volumeLevel;
    // 7级音量的图片
    int[] levelDrawableIds = new int[7];
    private TextView hintView;
    private boolean canceled;
    private VolumeObserver volumeObserver;

    VoiceRecordDialog(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
        this.handler = new VolumeHandler(this);
        // Drawables im_record_volume_1 to _7 are looked up by name, so index 0 holds level 1.
        for (int i = 0; i < levelDrawableIds.length; i++) {
            levelDrawableIds[i] = ResourceFinder.getResourceId(context, "drawable", "im_record_volume_" + (i + 1));
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        volumeView = new ImageView(context);
        hintView = new TextView(context);
        layout.addView(volumeView);
        layout.addView(hintView);
        setContentView(layout);
    }

    // 音量百分比(0-100)对应的音量级别1-7
    static int calculateLevel(int volume) {
        // Scales 0-100 into seven steps and clamps the result: 0 gives 1, 50 gives 1+350/101=4,
        // and 100 gives 1+700/101=7. Values below 0 or above 100 clamp to 1 and 7.
        return Math.max(1, Math.min(7, 1 + volume * 7 / 101));
    }

    void setCallback(ChatView chatView) {
        this.errorListener = chatView;
    }

    @Override
    public void show() {
        super.show();
        // The null check stops a second show from registering a second observer; dismiss clears
        // the field, so the next show subscribes again.
        if (volumeObserver == null) {
            volumeObserver = new VolumeObserver(this);
            EventBus.getInstance().addObserver("volumeUpdated", volumeObserver);
        }
        handler.sendEmptyMessage(2);
    }

    @Override
    public void dismiss() {
        handler.removeMessages(1);
        if (volumeObserver != null) {
            EventBus.getInstance().removeObserver(volumeObserver);
            volumeObserver = null;
        }
        super.dismiss();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void onEnterRecordArea() {
        canceled = false;
        hintView.setText(ResourceFinder.getResourceId(context, "string", "im_voice_release_send"));
    }

    void onLeaveRecordArea() {
        canceled = true;
        hintView.setText(ResourceFinder.getResourceId(context, "string", "im_voice_release_cancel"));
    }

    @Override
    public void onRelease() {
        // Messages 3 and 4 are queued back to back and reach the handler in that order.
        handler.sendEmptyMessage(3);
        handler.sendEmptyMessage(4);
    }
}
