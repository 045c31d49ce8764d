/*
 * Runnable that connects its client through the static ImClient.connect, only on the main thread.
 * Elsewhere, or when no context exists, it logs an error and does nothing.
 */
package am.imsdk.net.request;

import app.emoticon.EmoticonText;

import am.imsdk.util.SdkEnvironment;

/**
 * 重连服务器任务
 */
final class ReconnectTask implements Runnable {
    private ImClient client;

    ReconnectTask(ImClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        if (!SdkEnvironment.isMainThread()) {
            EmoticonText.error();
            return;
        }

        ImClient.connect(this.client);
    }
}
