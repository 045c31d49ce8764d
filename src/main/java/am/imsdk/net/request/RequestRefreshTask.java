/*
 * Runnable that only holds a request reference; running it does nothing.
 */
package am.imsdk.net.request;

/**
 * 持有请求但不执行任何操作的任务。
 *
 */
final class RequestRefreshTask implements Runnable{
    private BaseRequest request = null;

    RequestRefreshTask(BaseRequest req){
        this.request = req;
    }

    @Override
    public final void run(){
        // 不执行任何操作
    }
}
