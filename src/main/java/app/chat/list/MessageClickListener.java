/*
 * Forwards an avatar tap to the adapter's headPhotoClickListener, together with the message's
 * senderId. With no listener set, the tap does nothing.
 */
package app.chat.list;

import app.message.team.TeamMessage;

import android.view.View;

final class MessageClickListener implements View.OnClickListener {
    private ChatMessageAdapter owner;
    private final TeamMessage message;

    MessageClickListener(ChatMessageAdapter parent, TeamMessage message) {
        this.owner = parent;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        if (null != owner.headPhotoClickListener) {
            owner.headPhotoClickListener.onClick(view, message.senderId);
        }
    }
}
