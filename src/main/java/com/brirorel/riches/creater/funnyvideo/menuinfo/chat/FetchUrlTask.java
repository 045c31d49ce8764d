/*
 * Background job that posts params to the built URL, takes the "url" field from the first object
 * of the JSON array in the reply, and hands the result to ShowUrlTask on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class FetchUrlTask implements Runnable
{
    private final HashMap params;
    final ChatActivity activity;

    FetchUrlTask(ChatActivity activity, HashMap params)
    {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run()
    {
        String url = UrlBuilder.getEmptyParam();
        String resp = HttpUtils.postWithRetry(url, this.params);
        String voiceUrl = null;
        // A parse failure, such as an empty array or a missing "url" key, is logged and leaves
        // voiceUrl null. ShowUrlTask is still posted, so the UI can report it.
        try
        {
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(resp));
            JSONObject json = array.getJSONObject(0);
            voiceUrl = json.getString("url");
        }
        catch (Exception e)
        {
            Logger.logException(e);
        }
        this.activity.runOnUiThread(new ShowUrlTask(this, voiceUrl));
    }
}
