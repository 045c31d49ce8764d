/*
 * Posts an add_collect request for one item on behalf of the stored user and reads the integer
 * "result" from the first object of the JSON reply. It hands that value, with itself and the item,
 * to CollectResultRunnable, which it posts to the activity's UI thread. Any failure while parsing
 * leaves the value at 0.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.HashMap;

import org.json.JSONArray;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class CollectRunnable implements Runnable {

    CollectRunnable(final DetailsPresenter detailsPresenter,
            final ListItemBean item) {
        this.owner = detailsPresenter;
        this.item = item;
    }// CollectRunnable

    /**
     * CollectResultRunnable reaches the activity and the count text through this field, as
     * owner.owner.
     */
    final DetailsPresenter owner;

    private final ListItemBean item;

    @Override
	public void run() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("kind", String.valueOf(item.getKind()));
        param.put("id", item.getItemId());
        param.put("userName", UserPrefs.getUserName(owner.activity));
        param.put("action", "add_collect");

        String result = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(),
                param);

        // The default of 0 survives any exception below, so a result is posted to the UI thread in
        // every case.
        int finalResult = 0;
        try {
            // The reply is wrapped into array form, and only element 0 is read from it.
            JSONArray arr = new JSONArray(
                    JsonUtils.wrapJsonArray(result));
            finalResult = arr.getJSONObject(0).getInt("result");
        } catch (Exception e) {
            Logger.logException(e);
        }

        // Handling the result touches views, so it is posted to the activity's UI thread instead
        // of running here.
        owner.activity.runOnUiThread(new CollectResultRunnable(this, finalResult, item));

    }// run

}// class CollectRunnable
