/*
 * Serializable holder for one chat conversation entry: the peer's id, name and avatar, a type, the
 * content, an image URL, a status, a time and a counter. It has no logic beyond incrementCount and
 * a toString that shows only the name.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import java.io.Serializable;

public class ChatRecord implements Serializable {
    /**
     * Starts at the value given to the constructor and rises by one for each incrementCount call.
     * There is no setter.
     */
    private int count;
    private String userId;
    private String userName;
    private String avatar;
    private int type;
    private String content;
    private String imageUrl;
    /**
     * Set only in the constructor, while timeText has a setter, so the two can drift apart after
     * updates.
     */
    private long timestamp;
    private String timeText;

    private int status;

    /**
     * The IMName argument is stored as userName. The parameters run userId, IMName, avatar, type,
     * content, timeText, status, imageUrl, count, timestamp, which differs from the field order,
     * so callers must follow this list.
     */
    public ChatRecord(String userId, String IMName, String avatar, int type, String content, String timeText, int status, String imageUrl, int count, long timestamp) {
        this.userId = userId;
        this.userName = IMName;
        this.avatar = avatar;
        this.type = type;
        this.content = content;
        this.timeText = timeText;
        this.status = status;
        this.imageUrl = imageUrl;
        this.count = count;
        this.timestamp = timestamp;

    }
    public void incrementCount() {
        this.count++;
    }

    public void setType(int type) {
        this.type = type;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getUserId() {
        return userId;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }
    public String getAvatar() {
        return avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getContent() {
        return content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTimeText() {
        return timeText;
    }

    public int getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // Prints only userName, under the fixed label ChatRecordBean.
        return "ChatRecordBean [userName=" + userName + "]";
    }
}
