package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.ArrayList;

/**
 * A read item whose body is an ordered list of ReadDetail entries.
 */
public class ReadItem extends ListItemBean {
    // 内容
    private ArrayList details;

    public ReadItem(String itemId,
            String title,
            String datePosted,
            int viewCount,
            int goodCount,
            int commCount,
            int favoriteCount,
            int downloadCount,
            int rating,
            String authorIcon,
            String authorName,String authorUserName,
            String authorLevel,
            int authorLev,
            int status,
            int kind,
            ArrayList details) {
        super(itemId, title, datePosted, viewCount, goodCount, commCount, favoriteCount,
                downloadCount, rating,authorIcon, authorName,authorUserName, authorLevel,authorLev, status, kind);
        // May be null until setDetails is called. DetailsPresenter.bindData iterates it without a
        // null check.
        this.details = details;
    }
    
    public ArrayList getDetails() {
        return details;
    }
    
    public void setDetails(ArrayList details) {
        this.details = details;
    }
}
