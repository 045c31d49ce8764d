/*
 * Holds the user name and comment id that ViewClickListener passes to setReplyTarget. The getters
 * turn null into an empty string, so a review-level target built with a null name reads back as
 * empty.
 */
package com.brirorel.riches.creater.funnyvideo.play;

public class ReplyInfo {
    private String atCommentId;
    private String atUserName;

    public ReplyInfo(String userName, String commentId) {
        this.atUserName = userName;
        this.atCommentId = commentId;
    }

    public String getUserName() {
        return this.atUserName == null ? "" : this.atUserName;
    }

    public String getCommentId() {
        return this.atCommentId == null ? "" : this.atCommentId;
    }

    @Override
    public String toString() {
        return "atCommentId:" + this.atCommentId + ", atUserName:" + this.atUserName;
    }
}
