/*
 * Posts a receive confirmation for one order on a background thread. It reads the integer result
 * from the reply and hands it to ReceiveResultTask on the activity's UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;

class ReceiveTask implements Runnable {

    final ReceiveConfirmListener task;

    private final GoodsOrder order;

    ReceiveTask(
            ReceiveConfirmListener receiveConfirmListener, GoodsOrder order) {
        task = receiveConfirmListener;
        this.order = order;
    }

    public void run() {
        // Starts at 0 so that a failed request or an unreadable reply is reported as failure.
        int result = 0;
        HashMap params = new HashMap();
        params.put("action", "set_goodsget");
        // Unlike the delete request, this one also sends the stored user name, read through the
        // list's activity.
        params.put("userName", UserPrefs.getUserName(task.listener.holder.adapter.activity));
        params.put("orderId", order.getOrderId());
        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
        try {
            // After JsonUtils.wrapJsonArray, the reply must parse as a JSON array whose first
            // object holds an int "result". Any exception is logged and result stays 0.
            response = JsonUtils.wrapJsonArray(response);
            JSONArray array = new JSONArray(response);
            result = array.getJSONObject(0).getInt("result");
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Posts back even after an error, so the result task always runs and can dismiss the
        // progress dialog.
        task.listener.holder.adapter.activity.runOnUiThread(new ReceiveResultTask(
                this, result));
    }
}
