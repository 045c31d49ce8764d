/*
 * Counts down a SyncDataAction batch: each completed request is removed from idBatches, and finish
 * is called once none remain. For example, with three requests pending, the third reply finishes
 * the batch.
 */
package app.account.action;

import am.imsdk.net.request.RequestEvents.EndListener;
import am.im.net.request.DebugLogger;

import org.json.JSONObject;

/**
 * 同步数据的请求完成监听类
 *
 */
final class RequestCompletionListener implements EndListener {
    private final DebugLogger request;
    private SyncDataAction batch;

    RequestCompletionListener(SyncDataAction batch, DebugLogger request) {
        this.batch = batch;
        this.request = request;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        if (batch.idBatches.contains(request)) {
            batch.idBatches.remove(request);
        }

        if (batch.idBatches.size() == 0) {
            batch.finish();
        }
    }
}
