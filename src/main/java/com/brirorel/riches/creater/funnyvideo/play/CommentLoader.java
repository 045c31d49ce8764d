package com.brirorel.riches.creater.funnyvideo.play;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

/**
 * Loads the item's reviews (select_review) on a worker thread, newest first, and hands them to the
 * adapter on the UI thread.
 */
class CommentLoader implements Runnable {
    final CommentPanel owner;

    CommentLoader(CommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        params.put("action", "select_review");
        params.put("kind", String.valueOf(owner.item.getKind()));
        params.put("id", owner.item.getItemId());
        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
        final ArrayList reviews = new ArrayList();
        try {
            JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(response));
            // The server lists the oldest first.
            for (int i = array.length() - 1; i >= 0; i--) {
                JSONObject obj = array.getJSONObject(i);
                ArrayList replies = new ArrayList();
                JSONArray replyArray = new JSONArray(JsonUtils.wrapJsonArray(obj.getString("replies")));
                for (int r = 0; r < replyArray.length(); r++) {
                    JSONObject reply = replyArray.getJSONObject(r);
                    replies.add(new Reply(reply.getString("userName"), reply.getInt("userLevel"), reply.getString("content"),
                            reply.getString("submitTime"), reply.getString("atUserName"), reply.getString("type"),
                            reply.optString("nick"), reply.optString("atNick")));
                }
                reviews.add(new Review(obj.getString("commentId"), obj.getString("userName"), obj.getInt("userLevel"),
                        obj.getString("content"), obj.getString("submitTime"), obj.getString("type"), obj.optString("nick"), replies));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.adapter.setReviews(reviews);
                if (reviews.size() > 0) {
                    owner.setListVisible(false);
                }
            }
        });
    }
}
