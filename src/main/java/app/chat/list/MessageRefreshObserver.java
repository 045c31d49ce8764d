/*
 * A java.util Observer that redraws one chat row. On any update it calls bindView with the
 * position, view and message captured when getView registered it, and ignores the update's
 * arguments.
 */
package app.chat.list;

import app.message.team.TeamMessage;

import android.view.View;

import java.util.Observable;
import java.util.Observer;

final class MessageRefreshObserver implements Observer {
    private ChatMessageAdapter owner;
    private final int position;
    private final View view;
    private final TeamMessage message;

    MessageRefreshObserver(ChatMessageAdapter parent, int position, View view, TeamMessage message) {
        this.owner = parent;
        this.position = position;
        this.view = view;
        this.message = message;
    }

    @Override
    public final void update(Observable observable, Object o) {
        owner.bindView(position, view, message);
    }
}
