/*
 * Reacts to SOCKET_UPDATED events for the LoginManager that registered it in validate, and
 * unregisters itself once that manager is over or replaced. When connected it advances from step
 * 1, and a connection at any other step fails the attempt as a network error. State None triggers
 * another reconnect; other states are ignored.
 */
package app.account.action;

import am.imsdk.lib.core.util.EventBus;
import am.imsdk.net.request.ImClient.ConnectState;
import am.imsdk.net.request.ImClient;

import java.util.Observable;
import java.util.Observer;

/**
 * socket发生更新的观察者类
 *
 */
final class SocketUpdateObserver implements Observer {
    private LoginManager loginManager;

    SocketUpdateObserver(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public final void update(Observable observable, Object message) {
        if (loginManager.isOver() || LoginManager.getInstance() != loginManager) {
            EventBus.getInstance().removeObserver(this);
        } else {
            if (ImClient.getInstance().getState() == ConnectState.Connected) {
                if (loginManager.getCurrentStep() != 1) {
                    loginManager.failNetwork();
                } else {
                    loginManager.nextStep();
                }
            } else if (ImClient.getInstance().getState() == ConnectState.None) {
                ImClient.getInstance().reconnect();
            }
        }

    }
}
