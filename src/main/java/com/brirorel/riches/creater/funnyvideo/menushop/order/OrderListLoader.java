/*
 * Fetches the user's goods orders from the server on a background thread started by
 * OrderListController, parses each JSON entry into a GoodsOrder, and posts the list to the UI
 * thread as an ApplyOrdersTask. That task stores the list in the controller's items only when it
 * is non-empty. The controller then filters the list by the tab index held here and shows either
 * the list or the empty layout. The view and adapter fields are carried through unchanged, so the
 * UI step updates the same tab that started the fetch.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.order;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListLoader implements Runnable {
    // The list adapter.
    private final OrderListAdapter adapter;
    // The list view.
    private final ListView listView;
    // The controller that holds this loader.
    final OrderListController owner;
    // The empty layout.
    private final RelativeLayout layoutView;
    // The loading text.
    private final TextView textView;
    // The index of the tab being displayed.
    private final int type;

    OrderListLoader(OrderListController owner, int type, ListView listView, RelativeLayout layoutView,
                    TextView textView, OrderListAdapter adapter) {
        this.owner = owner;
        this.type = type;
        this.listView = listView;
        this.layoutView = layoutView;
        this.textView = textView;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Setup parameters and fetch the order list.
        HashMap params = new HashMap();
        params.put("action", "get_goodsorder");
        params.put("userName", UserPrefs.getUserName(this.owner.activity));
        final String url = UrlBuilder.getEmptyParam();
        final String data = HttpUtils.postWithRetry(url, params);
        // Created before the try so that entries parsed before a JSON error are still delivered.
        // For example, if the second of three entries lacks a key, the list holds only the first.
        ArrayList orders = new ArrayList();
        // Parse the JSON result received.
        try {
            // Create the root array.
            JSONArray rootArray = new JSONArray(JsonUtils.wrapJsonArray(data));
            JSONObject object;
            JSONArray logosArray;
            String orderId, goodsId, goodsName, goodsPriceOri, goodsPriceNow, goodsPriceMail;
            String goodsScoreMuch, goodsLogo, goodsIntroduce, goodsProperties, buyerName;
            String buyerAddress, postCode, buyerTel, buyerEmail, scoreSupport;
            int status, sellStore, sold, buyCount;
            ArrayList logos;
            // Every listed key is required: getString and getInt throw JSONException on a missing
            // or unconvertible value, which ends the loop for all remaining entries.
            for (int i = 0; i < rootArray.length(); ++i) {
                // Get every object of order in the array.
                object = rootArray.getJSONObject(i);
                orderId = object.getString("orderId");
                goodsId = object.getString("id");
                goodsName = object.getString("name");
                goodsPriceOri = object.getString("priceOri");
                goodsPriceNow = object.getString("priceNow");
                goodsPriceMail = object.getString("priceMail");
                goodsScoreMuch = object.getString("scoreMuch");
                goodsLogo = object.getString("logo");
                goodsIntroduce = object.getString("introduce");
                goodsProperties = object.getString("properties");
                buyerName = object.getString("buyerName");
                buyerAddress = object.getString("buyerAddr");
                postCode = object.getString("buyerCode");
                buyerTel = object.getString("buyerTel");
                buyerEmail = object.getString("buyerEmail");
                scoreSupport = object.getString("scoreSupport");
                // Status values 0, 1 and 2 are what filterAndDisplay sorts into the waiting,
                // outgoing and finished tabs; any other value appears only under the all tab.
                status = object.getInt("status");
                sellStore = object.getInt("store");
                sold = object.getInt("sellCount");
                buyCount = object.getInt("counts");
                // Get the array of logos contained within the object.
                String logoData = object.getString("logos");
                logos = new ArrayList();
                logosArray = new JSONArray(JsonUtils.wrapJsonArray(logoData));
                for (int j = 0; j < logosArray.length(); ++j) {
                    logos.add(logosArray.getJSONObject(j).getString("url"));
                }
                // The GoodsOrder is appended only after all its fields and logos have parsed, so a
                // failing entry never appears half-built.
                orders.add(new GoodsOrder(orderId, goodsId, goodsName, goodsPriceOri, goodsPriceNow,
                        goodsPriceMail, goodsScoreMuch, goodsLogo, goodsIntroduce, goodsProperties,
                        buyerName, buyerAddress, postCode, buyerTel, buyerEmail, scoreSupport,
                        status, sellStore, sold, buyCount, logos));
            }
        } catch (JSONException e) {
            // Print the log.
            Logger.logException(e);
        }
        // Read received orders to the list view.
        this.owner.activity.runOnUiThread(new ApplyOrdersTask(this, orders, type, listView, layoutView, textView, adapter));
    }
}
