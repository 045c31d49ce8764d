/*
 * Reports a view of the detail screen's item to the server on a background thread. The run method
 * builds a form from the stored user name and the activity's readsBean, posts it through HttpUtils
 * with retry, and reads the "result" field from the first object of the wrapped JSON reply; a
 * parse failure is only logged.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class AddHitsTask implements Runnable {
    
    /**
     * Supplies the Context for the user name lookup and the readsBean whose kind and id identify
     * the item.
     */
    final LibDetailsActivity activity;
    
    AddHitsTask(LibDetailsActivity activity) {
        this.activity = activity;
    }
    
    public void run() {
        
        HashMap params = new HashMap();
        params.put("action", "add_hits");
        
        String userName = UserPrefs.getUserName(activity);
        // A missing user name is sent as an empty string rather than null, so the request still
        // goes out for a user who is not logged in.
        params.put("userName", (userName == null) ? "" : userName);
        
        params.put("fromType", "0");
        
        params.put("kind", String.valueOf(activity.readsBean.getKind()));
        params.put("id", activity.readsBean.getItemId());
        
        String url = UrlBuilder.getEmptyParam();
        String result = HttpUtils.postWithRetry(url, params);
        
        int resultCode = 0;
        try {
            // The reply goes through JsonUtils.wrapJsonArray before parsing, and only its first
            // element is read.
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(result));
            JSONObject object = array.getJSONObject(0);
            
            resultCode = object.getInt("result");
        }
        catch (Exception e) {
            Logger.logException(e);
        }
    }
}
