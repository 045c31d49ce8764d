/*
 * A ListItemBean for video content that adds three strings: an icon, a url and an info text.
 * MenuDataParser fills them from videoIcon, videoUrl and videoInfo, and ShareContentTask puts the
 * info and url into the share link. All other values pass to the superclass unchanged.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

public class VideoItem extends ListItemBean {
    private String info;
    private String icon;
    private String url;

    public VideoItem(String itemId,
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
            String icon,
            String url,
            String info) {
        super(itemId, title, datePosted, viewCount, fruitCount, commentCount, shareCount,
                collectCount, praiseCount, authorIcon, authorName,authorUserName, authorLevel,authorLev, status,kind);
        this.icon = icon;
        this.url = url;
        this.info = info;
    }
    
    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
    
    public String getInfo() {
        return info;
    }
}
