/*
 * Turns a server JSON reply into a list of VideoItem and ReadItem objects. parseMenuList expects
 * an array whose first object holds a "videos" string and whose second holds a "reads" string, and
 * it passes each string to parseVideos or parseReads. Videos are appended first and reads after
 * them. Each stage catches and logs its own exceptions, so a broken section yields fewer items
 * instead of an exception.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

public class MenuDataParser {
    
    /**
     * The reply is parsed twice, once per section, so a failure in the videos part does not stop
     * the reads part. For example, if element 0 lacks "videos", the result holds only the reads.
     */
    public static ArrayList parseMenuList(String jsonArrayStr) {
        ArrayList itemList = new ArrayList();
        
        try {
            ArrayList videos = parseVideos(
                    new JSONArray(JsonUtils.wrapJsonArray(jsonArrayStr))
                            .getJSONObject(0).getString("videos"));
            Object item;
            Iterator i = videos.iterator();
            while (i.hasNext()) {
                item = i.next();
                itemList.add(item);
            }
        }
        catch (Exception e) {
            Logger.logException(e);
        }
        
        try {
            ArrayList reads = parseReads(
                    new JSONArray(JsonUtils.wrapJsonArray(jsonArrayStr))
                            .getJSONObject(1).getString("reads"));
            Object item;
            Iterator i = reads.iterator();
            while (i.hasNext()) {
                item = i.next();
                itemList.add(item);
            }
        }
        catch (Exception e) {
            Logger.logException(e);
        }
        
        return itemList;
    }
    
    /**
     * Builds one VideoItem per array element, with kind 1. Required string keys throw when
     * missing, while the counts, authorLev and status default to 0 through optInt. Because the try
     * block encloses the whole loop, one bad element ends parsing, and the items already built are
     * returned.
     */
    public static ArrayList parseVideos(String jsonArrayStr) {
        
        ArrayList videos = new ArrayList();
        
        try {
            JSONArray videosArray = new JSONArray(JsonUtils
                    .wrapJsonArray(jsonArrayStr));
            for (int i = 0; i < videosArray.length(); i++) {
                JSONObject jsonObject = videosArray.getJSONObject(i);
                
                String id = jsonObject.getString("videoId");
                String title = jsonObject.getString("videoName");
                String time = jsonObject.getString("uploadTime");
                int viewCount = AppUtils.optInt(jsonObject, "playedTime", 0);
                int fruitCount = AppUtils.optInt(jsonObject, "fruitCount", 0);
                int commentCount = AppUtils.optInt(jsonObject, "commCount", 0);
                int shareCount = AppUtils.optInt(jsonObject, "shareCount", 0);
                int collectCount = AppUtils.optInt(jsonObject, "storeCount", 0);
                int praiseCount = AppUtils.optInt(jsonObject, "praiseCount", 0);
                String authorIcon = jsonObject.getString("authorIcon");
                String authorName = jsonObject.getString("authorName");
                String authorUserName = jsonObject.getString("authorUserName");
                String authorLevel = jsonObject.getString("authorLevel");
                int authorLev = AppUtils.optInt(jsonObject, "authorLev", 0);
                // The locals link and cover hold videoIcon and videoUrl, and they become the
                // item's icon and url in that order.
                String link = jsonObject.getString("videoIcon");
                String cover = jsonObject.getString("videoUrl");
                String description = jsonObject.getString("videoInfo");
                
                int isGood = AppUtils.optInt(jsonObject, "status", 0);
                
                videos.add(new VideoItem(id, title, time, viewCount, fruitCount,
                        commentCount, shareCount, collectCount, praiseCount,
                        authorIcon, authorName, authorUserName, authorLevel, authorLev,
                        isGood, 1, link, cover,
                        description));
            }
        }
        catch (Exception e) {
            Logger.logException(e);
        }
        
        return videos;
    }
    
    /**
     * Follows the same pattern with kind 2, and also parses each element's "details" string as a
     * nested array of ReadDetail entries. A bad element or detail stops all remaining elements.
     * Items already completed are kept, and the failing item is never added, because reads.add
     * comes last.
     */
    public static ArrayList parseReads(String jsonArrayStr) {
        
        ArrayList reads = new ArrayList();
        
        try {
            JSONArray songsArray = new JSONArray(JsonUtils
                    .wrapJsonArray(jsonArrayStr));
            for (int i = 0; i < songsArray.length(); i++) {
                JSONObject jsonObject = songsArray.getJSONObject(i);
                
                String id = jsonObject.getString("id");
                String title = jsonObject.getString("title");
                String time = jsonObject.getString("uploadTime");
                int viewCount = AppUtils.optInt(jsonObject, "playedTime", 0);
                int fruitCount = AppUtils.optInt(jsonObject, "fruitCount", 0);
                int commentCount = AppUtils.optInt(jsonObject, "commCount", 0);
                int shareCount = AppUtils.optInt(jsonObject, "shareCount", 0);
                int collectCount = AppUtils.optInt(jsonObject, "storeCount", 0);
                int praiseCount = AppUtils.optInt(jsonObject, "praiseCount", 0);
                String authorIcon = jsonObject.getString("authorIcon");
                String authorName = jsonObject.getString("authorName");
                String authorUserName = jsonObject.getString("authorUserName");
                String authorLevel = jsonObject.getString("authorLevel");
                int authorLev = AppUtils.optInt(jsonObject, "authorLev", 0);
                int isGood = AppUtils.optInt(jsonObject, "status", 0);
                
                String contents = jsonObject.getString("details");
                
                // The item is built with null details and filled by setDetails once all its
                // entries are parsed, because each ReadDetail needs a reference to the item.
                ReadItem songBean = new ReadItem(id, title, time,
                        viewCount, fruitCount, commentCount, shareCount,
                        collectCount, praiseCount, authorIcon, authorName,authorUserName, authorLevel, authorLev,
                        isGood, 2, null);
                
                ArrayList contentList = new ArrayList();
                
                JSONArray contentsArray = new JSONArray(JsonUtils
                        .wrapJsonArray(contents));
                
                for (int j = 0; j < contentsArray.length(); j++) {
                    JSONObject contentObject = contentsArray.getJSONObject(j);
                    
                    // A detail without "type" defaults to 1, which ReadDetail treats as text.
                    int type = AppUtils.optInt(contentObject, "type", 1);
                    
                    String content = contentObject.getString("content");
                    
                    ReadDetail memberBean = new ReadDetail(
                            songBean, type, content);
                    contentList.add(memberBean);
                }
                
                songBean.setDetails(contentList);
                
                reads.add(songBean);
            }
            
            return reads;
        }
        catch (Exception e) {
            Logger.logException(e);
        }
        
        return reads;
    }
}
