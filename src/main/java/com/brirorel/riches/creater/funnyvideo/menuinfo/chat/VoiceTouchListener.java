/*
 * Push-to-talk on the voice hint. Pressing starts recording and changes the hint. Releasing stops
 * recording and sends the clip, unless it was held for less than two seconds. A cancelled gesture
 * stops recording without sending.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

class VoiceTouchListener implements OnTouchListener
{
    /**
     * Times of the last press and release, used only to measure how long the button was held.
     */
    private long downTime;
    private long upTime;
    final ChatActivity activity;

    VoiceTouchListener(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                activity.voiceHint.setBackgroundResource(2130837598);
                activity.voiceHint.setText(2131362027);
                activity.audioPlayer.startRecording();
                this.downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                activity.voiceHint.setBackgroundResource(2130837599);
                activity.voiceHint.setText(2131362026);
                String voiceUrl = activity.audioPlayer.stopRecording();
                this.upTime = System.currentTimeMillis();
                // Example: pressed at 10 000 ms and released at 11 500 ms gives 1 500, which is
                // below 2 000, so a toast appears and nothing is sent.
                if (this.upTime - this.downTime < 2000)
                {
                    Toast.makeText(activity, 2131362426, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    activity.sendVoice(voiceUrl, activity.myUserName, activity.toUserName);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activity.voiceHint.setBackgroundResource(2130837599);
                activity.voiceHint.setText(2131362026);
                activity.audioPlayer.stopRecording();
                break;
            default:
                break;
        }

        // Returning true consumes every event, so ACTION_UP and ACTION_CANCEL keep arriving after
        // ACTION_DOWN.
        return true;
    }
}
