/*
 * A ListItemBean for read content that also carries an ordered list of ReadDetail entries. All
 * shared fields pass to the superclass unchanged. MenuDataParser creates it with kind 2 and null
 * details, then sets the list once the details are parsed.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.ArrayList;

public class ReadItem extends ListItemBean {
    // 内容
    private ArrayList details;

    public ReadItem(String itemId,
            String title,
            String datePosted,
            int viewCount,
            int fruitCount,
            int commentCount,
            int shareCount,
            int collectCount,
            int praiseCount,
            String authorIcon,
            String authorName,String authorUserName,
            String authorLevel,
            int authorLev,
            int status,
            int kind,
            ArrayList details) {
        super(itemId, title, datePosted, viewCount, fruitCount, commentCount, shareCount,
                collectCount, praiseCount,authorIcon, authorName,authorUserName, authorLevel,authorLev, status, kind);
        this.details = details;
    }
    
    public ArrayList getDetails() {
        return details;
    }
    
    public void setDetails(ArrayList details) {
        this.details = details;
    }
}
