/*
 * Record of one review as loaded by DanmakuFetcher.loadReviews, carrying its replies. ReviewHolder
 * displays it, and buildDanmakuTexts reads its content; there are no setters.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import java.util.ArrayList;

public class Review {
    private String content;
    private String nick;
    /**
     * Holds Reply objects. The constructor stores the caller's list without copying it, and the
     * getter returns that same list.
     */
    private ArrayList replies;
    private String submitTime;
    private String type;
    private int userLevel;
    private String userName;
    private String commentId;

    public Review(String commentId, String userName, int userLevel, String content, String submitTime, String type, String nick, ArrayList replies) {
        this.commentId = commentId;
        this.userName = userName;
        this.userLevel = userLevel;
        this.content = content;
        this.submitTime = submitTime;
        this.type = type;
        this.nick = nick;
        this.replies = replies;
    }

    /**
     * True only when type is exactly "1". Pinned reviews are left out of the danmaku texts and are
     * shown in the list as a button instead of text.
     */
    public boolean isPinned() {
        return "1".equals(this.type);
    }

    public String getCommentId() {
        return this.commentId;
    }

    public String getUserName() {
        return this.userName;
    }

    public int getUserLevel() {
        return this.userLevel;
    }

    public String getContent() {
        return this.content;
    }

    public String getSubmitTime() {
        return this.submitTime;
    }

    public ArrayList getReplies() {
        return this.replies;
    }

    public String getNick() {
        return this.nick;
    }

    @Override
    public String toString() {
        return "commentId is " + this.commentId + " and replies count is " + this.replies.size();
    }
}
