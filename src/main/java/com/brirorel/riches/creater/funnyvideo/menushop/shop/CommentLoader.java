/*
 * Fetches a product's comments off the UI thread and hands them to CommentDisplayer through
 * runOnUiThread. It posts action get_goodscomment with the product id, with retries, then wraps
 * the reply as a JSON array and turns each object into a CommentItem.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class CommentLoader implements Runnable {

    final ProductDetailActivity activity;

    CommentLoader(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get_goodscomment");
        params.put("id", activity.product.getId());
        String url = UrlBuilder.getEmptyParam();
        String content = HttpUtils.postWithRetry(url, params);
        // Each object must carry userName, commTime, content and rate, because the JSONObject
        // getters throw on a missing key. A throw stops parsing but keeps the items already added.
        try {
            String json = JsonUtils.wrapJsonArray(content);
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String userName = object.getString("userName");
                String commTime = object.getString("commTime");
                String commentContent = object.getString("content");
                double rate = object.getDouble("rate");
                comments.add(new CommentItem(userName, commTime, commentContent,
                        rate));
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        // Posted even after a parse failure, so the display step still runs, possibly with an
        // empty list.
        activity.runOnUiThread(new CommentDisplayer(this, comments));
    }
}
