/*
 * On the photo-module event, calls CustomUserPhoto's initialized listener, but only while
 * SessionManager reports a logged-in session and a listener is set.
 */
package app.account;

import app.im.data.SessionManager;

import java.util.Observable;
import java.util.Observer;

final class PhotoModuleInitObserver implements Observer {
    @Override
    public final void update(Observable observable, Object event) {
        if(SessionManager.getInstance().isLoggedIn() && (CustomUserPhoto.initializedListener != null)) {
            CustomUserPhoto.initializedListener.onInitialized();
        }
    }
}
