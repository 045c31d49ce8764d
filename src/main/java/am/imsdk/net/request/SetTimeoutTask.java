/*
 * Runnable that reschedules client.connectTask three seconds ahead. It removes any pending copy
 * first, so only one stays scheduled.
 */
package am.imsdk.net.request;

import am.imsdk.util.SdkEnvironment;

/**
 * 使用 handler 执行任务
 * 
 */
final class SetTimeoutTask implements Runnable {
    private ImClient client;

    SetTimeoutTask(ImClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        SdkEnvironment.cancelCallback(client.connectTask);
        SdkEnvironment.postDelayed(3, client.connectTask);
    }
}
