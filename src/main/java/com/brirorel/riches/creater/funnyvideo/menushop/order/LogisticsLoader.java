package com.brirorel.riches.creater.funnyvideo.menushop.order;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class LogisticsLoader implements Runnable {
    // The logistics activity.
    final WliuActivity activity;

    LogisticsLoader(WliuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Setup parameters and fetch the where-goods.
        HashMap params = new HashMap();
        params.put("action", "get_wheregoods");
        params.put("userName", UserPrefs.getUserName(this.activity));
        // The activity's order must be set before this runs.
        params.put("orderId", this.activity.order.getOrderId());
        final String url = UrlBuilder.getEmptyParam();
        final String data = HttpUtils.postWithRetry(url, params);
        // Parse the JSON result received.
        try {
            // Create the root array.
            JSONArray rootArray = new JSONArray(JsonUtils.wrapJsonArray(data));
            // Only the first element of the response is used. An empty array throws, and detail
            // keeps its earlier value.
            JSONObject object = rootArray.getJSONObject(0);
            // Get the express companies, LOGO and other info.
            String name = object.getString("expTextName");
            String logo = object.getString("comLogo");
            String no = object.getString("mailNo");
            String statusText = object.getString("status");
            // Get the list of events in logistics.
            String eventsData = object.getString("data");
            ArrayList events = new ArrayList();
            JSONArray trackArray = new JSONArray(JsonUtils.wrapJsonArray(eventsData));
            // Get the event information of the goods.
            Logistics logistics = new Logistics(name, logo, no, statusText, events);
            for (int i = 0; i < trackArray.length(); ++i) {
                object = trackArray.getJSONObject(i);
                String context = object.getString("context");
                String time = object.getString("time");
                events.add(new TrackEvent(logistics, context, time));
            }
            // Set only after every event has parsed. Any failure leaves the previous value,
            // possibly null.
            this.activity.detail = logistics;
        } catch (Exception e) {
            // Print the log.
            Logger.logException(e);
        }
        // Refresh the UI on the main thread.
        this.activity.runOnUiThread(new ReloadTask(this));
    }
}
