/*
 * Sends an add_praise request for one item as the stored user and extracts the integer "result"
 * from the first object of the JSON reply. The value is handed to ResultToastTask on the
 * activity's UI thread. A network reply that cannot be parsed is logged and reported as 0.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.HashMap;

import org.json.JSONArray;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class PraiseRunnable implements Runnable {

    PraiseRunnable(final DetailsPresenter detailsPresenter,
            final ListItemBean item) {
        owner = detailsPresenter;
        this.item = item;
    }// PraiseRunnable

    /**
     * ResultToastTask receives this runnable and can reach the presenter through it.
     */
    final DetailsPresenter owner;

    private final ListItemBean item;

    @Override
	public void run() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("kind", String.valueOf(item.getKind()));
        param.put("id", item.getItemId());
        param.put("userName", UserPrefs.getUserName(owner.activity));
        param.put("action", "add_praise");

        String result = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(),
                param);

        // Stays 0 if anything in the try block throws, so the UI task still runs with a defined
        // code.
        int finalResult = 0;

        try {
            // Only the first element of the wrapped array is read; extra elements are ignored.
            JSONArray arr = new JSONArray(JsonUtils
                    .wrapJsonArray(result));
            finalResult = arr.getJSONObject(0).getInt("result");
        } catch (Exception e) {
            Logger.logException(e);
        }

        // The UI reaction goes through runOnUiThread because it shows feedback in views.
        owner.activity.runOnUiThread(new ResultToastTask(this, finalResult, item));

    }// run

}// class PraiseRunnable
