/*
 * Routes clicks from the chat screen's controls to ChatActivity by matching the clicked view's id
 * against fixed resource ids. The cases finish the activity, send the typed text, toggle the popup
 * layout, switch between text and voice input, or select tab 0 or tab 1. It reads and writes the
 * activity's popupLayout, fadeAnim, inputEdit and voiceHint fields directly, so those must already
 * be set up when a click arrives.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

class ChatClickListener
    implements OnClickListener
{
    final ChatActivity activity;

    ChatClickListener(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case 2131296603:
                activity.finish();
                break;
            case 2131296636:
                activity.sendTextInput();
                break;
            case 2131296635:
                // Toggles the popup. The fade animation is loaded once and reused on later
                // openings.
                if (activity.popupLayout.isShown())
                {
                    activity.popupLayout.setVisibility(View.GONE);
                }
                else
                {
                    activity.popupLayout.setVisibility(View.VISIBLE);
                    if (activity.fadeAnim == null)
                    {
                        activity.fadeAnim = AnimationUtils.loadAnimation(activity, 2130968578);
                    }
                    activity.popupLayout.startAnimation(activity.fadeAnim);
                }
                break;
            case 2131296634:
                // Switches to the other input mode based on which control is showing now; if
                // neither the text box nor the voice hint is shown, the click does nothing.
                if (activity.inputEdit.isShown())
                {
                    activity.setInputMode(false);
                }
                else if (activity.voiceHint.isShown())
                {
                    activity.setInputMode(true);
                }
                break;
            case 2131296640:
                activity.selectTab(0);
                break;
            case 2131296641:
                activity.selectTab(1);
                break;
        }
    }
}
