/*
 * Reports a completed VIP payment to the server and hands the server's result code back to the UI
 * thread. The POST carries the action buy_vip, the stored user name, the pay type, amount, order
 * number and byType. The response is wrapped and read as a JSON array, and the integer result is
 * taken from its first object.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class BuyVipTask implements Runnable {
    final VipPurchaseController owner;
    private final int payType;
    private final float price;
    private final String orderNumber;
    private final int byType;

    BuyVipTask(VipPurchaseController owner, int payType, float price, String orderNumber, int byType) {
        this.owner = owner;
        this.payType = payType;
        this.price = price;
        this.orderNumber = orderNumber;
        this.byType = byType;
    }

    @Override
    public void run() {
        String user = UserPrefs.getUserName(owner.activity);
        HashMap map = new HashMap();
        map.put("action", "buy_vip");
        map.put("userName", user);
        map.put("email", "");
        map.put("type", String.valueOf(payType));
        map.put("howMuch", String.valueOf(price));
        map.put("orderNumber", orderNumber);
        map.put("byType", String.valueOf(byType));
        String url = UrlBuilder.getEmptyParam();
        String result = HttpUtils.postWithRetry(url, map);
        // 3 is the fallback code kept when the response cannot be parsed, so the UI step still
        // runs after a network or JSON failure.
        int resultCode = 3;
        try {
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(result));
            JSONObject json = array.getJSONObject(0);
            resultCode = json.getInt("result");
        } catch (Exception e) {
            Logger.logException(e);
        }
        // DelayedUpdateTask is always posted to the UI thread with the code, whether parsing
        // succeeded or the code stayed at 3.
        owner.activity.runOnUiThread(new DelayedUpdateTask(this, resultCode));
    }
}
