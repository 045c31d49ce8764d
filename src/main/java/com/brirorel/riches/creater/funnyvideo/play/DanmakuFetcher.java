/*
 * Fetches an item's reviews and replies from the server and turns them into danmaku texts for two
 * background tasks that share static state. loadDanmaku records the item as current, clears
 * danmakuList and starts DanmakuLoadTask, which stores the capped text list there and writes the
 * danmaku file. filterDanmaku starts DanmakuFilterTask, which waits for that list and reports the
 * texts left out of it. Each task builds its own list through buildDanmakuTexts, which requests
 * the reviews with loadReviews and strips each text with cleanText.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.menudatalist.ListItemBean;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

public class DanmakuFetcher {
    /**
     * Null from the start of each load until its task stores the texts. DanmakuFilterTask polls
     * it, so a filter started before any load waits until one stores a list.
     */
    static ArrayList danmakuList;
    /**
     * The item of the latest loadDanmaku call; filter results for any other item are dropped.
     */
    static ListItemBean currentItem;

    // Removes emoticon tags such as [bq/01] or [dc/01] and markup characters.
    private static String cleanText(String s) {
        // Builds the two-digit codes 01 to 99. For example, i = 0 gives "1", which is padded to
        // "01" and removes [bq/01] and [dc/01]; i = 98 gives "99". A tag such as [bq/100] is
        // outside this range and only loses its brackets below.
        for (int i = 0; i < 99; i++) {
            String value = String.valueOf(i + 1);
            while (value.length() < 2) {
                value = '0' + value;
            }
            s = s.replace("[bq/" + value + "]", "").replace("[dc/" + value + "]", "");
        }
        // "&amp;" must go first. Removing '&' first would leave "amp;", and dropping ';' would
        // then leave "amp".
        return s.replace("&amp;", "").replace("[", "").replace("]", "").replace("<", "").replace(">", "").replace("&", "").replace("|", "").replace("~", "").replace("`", "").replace("^", "").replace(";", "");
    }

    public static void loadDanmaku(Context context, ListItemBean item, StreamLoadedCallback callback) {
        currentItem = item;
        // Resetting to null makes new filter tasks wait for this load, and stops a filter that is
        // already comparing texts.
        danmakuList = null;
        new Thread(new DanmakuLoadTask(item, context, callback)).start();
    }

    public static void filterDanmaku(ListItemBean item, ListLoadedCallback callback) {
        // The filter task builds its own uncapped list, which means a second server request rather
        // than reuse of the load's result.
        new Thread(new DanmakuFilterTask(item, callback)).start();
    }

    // The item's reviews (select_review) with their replies; empty when the answer cannot be read.
    static ArrayList loadReviews(ListItemBean item) {
        ArrayList danmakuReviews = new ArrayList();
        HashMap params = new HashMap();
        // Posts action select_review with the item's kind and id to the address
        // UrlBuilder.getEmptyParam returns.
        params.put("action", "select_review");
        params.put("kind", String.valueOf(item.getKind()));
        params.put("id", item.getItemId());
        String postResponse = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
        try {
            JSONArray jsonArray = new JSONArray(JsonUtils.wrapJsonArray(postResponse));
            // Walks the array from its last element to its first, so the list holds reviews in the
            // reverse of the response order.
            int i = jsonArray.length() - 1;
            while (i >= 0) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String commentId = jsonObj.getString("commentId");
                String userName = jsonObj.getString("userName");
                int userLevel = jsonObj.getInt("userLevel");
                String content = jsonObj.getString("content");
                String type = jsonObj.getString("type");
                String nick;
                // A missing nick is logged and replaced by an empty string, which makes
                // ReviewHolder fall back to the user name.
                try {
                    nick = jsonObj.getString("nick");
                } catch (Exception e) {
                    Logger.logException(e);
                    nick = "";
                }
                String submitTime = jsonObj.getString("submitTime");
                // Replies arrive as a string holding a JSON array, which is parsed on its own.
                String jsonRepliesStr = jsonObj.getString("replies");
                ArrayList replies = new ArrayList();
                JSONArray jsonRepliesArr = new JSONArray(JsonUtils.wrapJsonArray(jsonRepliesStr));
                for (int r = 0; r < jsonRepliesArr.length(); r++) {
                    JSONObject jReply = jsonRepliesArr.getJSONObject(r);
                    String rUserName = jReply.getString("userName");
                    int rUserLevel = jReply.getInt("userLevel");
                    String rContent = jReply.getString("content");
                    String rSubmitTime = jReply.getString("submitTime");
                    String rAtUserName = jReply.getString("atUserName");
                    String rType = jReply.getString("type");
                    String rNick = "";
                    String rAtNick = "";
                    // nick and atNick share one try: if nick is missing, both stay empty; if only
                    // atNick is missing, nick is kept.
                    try {
                        rNick = jReply.getString("nick");
                        rAtNick = jReply.getString("atNick");
                    } catch (Exception e2) {
                        Logger.logException(e2);
                    }
                    replies.add(new Reply(rUserName, rUserLevel, rContent, rSubmitTime, rAtUserName, rType, rNick, rAtNick));
                }
                danmakuReviews.add(new Review(commentId, userName, userLevel, content, submitTime, type, nick, replies));
                i--;
            }
        } catch (Exception e3) {
            Logger.logException(e3);
            danmakuReviews.clear();
        }
        return danmakuReviews;
    }

    // With isLoading set, collects at most 1500 texts and repeats them to fill exactly 1500 entries.
    static ArrayList buildDanmakuTexts(ListItemBean item, boolean isLoading) {
        ArrayList texts = new ArrayList();
        ArrayList danmakuReviews = loadReviews(item);
        ArrayList textList = new ArrayList();
        for (Object reviewObj : danmakuReviews) {
            Review review = (Review) reviewObj;
            if (isLoading) {
                // The cap is checked before each add, so the list never grows past 1500. Reaching
                // it also stops the reading of replies and of further reviews.
                if (textList.size() >= 1500) {
                    break;
                } else if (!review.isPinned()) {
                    String sanitized = cleanText(review.getContent());
                    if (!TextUtils.isEmpty(sanitized)) {
                        textList.add(sanitized);
                    }
                }
            } else if (!review.isPinned()) {
                String sanitized = cleanText(review.getContent());
                if (!TextUtils.isEmpty(sanitized)) {
                    textList.add(sanitized);
                }
            }
            Iterator replyIter = review.getReplies().iterator();
            boolean shouldBreak = false;
            while (replyIter.hasNext()) {
                Reply reply = (Reply) replyIter.next();
                if (isLoading) {
                    if (textList.size() >= 1500) {
                        shouldBreak = true;
                        break;
                    } else if (!reply.isPinned()) {
                        String sanitized = cleanText(reply.getContent());
                        if (!TextUtils.isEmpty(sanitized)) {
                            textList.add(sanitized);
                        }
                    }
                } else if (!reply.isPinned()) {
                    String sanitized = cleanText(reply.getContent());
                    if (!TextUtils.isEmpty(sanitized)) {
                        textList.add(sanitized);
                    }
                }
            }
            if (shouldBreak) {
                break;
            }
        }
        if (isLoading) {
            int total = textList.size();
            if (total > 0) {
                // Repeats the collected texts in order to fill 1500 entries. With 4 texts, index j
                // takes text j % 4, so each text appears 375 times. With none collected, the
                // result stays empty.
                for (int j = 0; j < 1500; j++) {
                    texts.add((String) textList.get(j % total));
                }
            }
            return texts;
        }
        // Without the loading flag, every text is returned once and the list is not capped.
        texts.addAll(textList);
        return texts;
    }
}
