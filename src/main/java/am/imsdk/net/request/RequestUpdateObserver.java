package am.imsdk.net.request;


import java.util.Observable;
import java.util.Observer;

/**
 * 连接状态更新观察器，连接恢复后重发特定命令的请求。
 */
final class RequestUpdateObserver implements Observer {

    private BaseRequest request = null;

    RequestUpdateObserver(BaseRequest req) {
        this.request = req;
    }

    @Override
    public final void update(Observable observable, Object data) {
        // The state comes from ImClient. Only these four command ids resend on a state
        // update; other requests rely on the one-second retry.
        if (ImClient.getInstance().getState() == ImClient.ConnectState.Connected) {
            if (request.getCommandId() == 10001
                    || request.getCommandId() == 10002
                    || request.getCommandId() == 10101
                    || request.getCommandId() == 10102
                    ) {
                request.send();
            }
        }
    }

}
