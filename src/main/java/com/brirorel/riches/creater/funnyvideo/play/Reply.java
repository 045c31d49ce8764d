/*
 * Value object filled once by the constructor, with no setters. type has no getter and is read
 * only through isPinned.
 */
package com.brirorel.riches.creater.funnyvideo.play;

/**
 * A reply under a review, as parsed from the server's "replies" array. Like Review, only type "1"
 * (a voice reply) counts as pinned.
 */
public class Reply {
    private String userName;
    private int userLevel;
    private String content;
    private String submitTime;
    private String atUserName;
    private String type;
    private String nick;
    private String atNick;

    /**
     * Stores each value as given, with no null or range checks.
     */
    public Reply(String userName, int userLevel, String content, String submitTime, String atUserName, String type, String nick, String atNick) {
        this.userName = userName;
        this.userLevel = userLevel;
        this.content = content;
        this.submitTime = submitTime;
        this.atUserName = atUserName;
        this.type = type;
        this.nick = nick;
        this.atNick = atNick;
    }

    public boolean isPinned() {
        // Comparing from the literal side makes a null type give false instead of throwing. Any
        // other value, such as "01" or "2", is not pinned.
        return "1".equals(this.type);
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

    public String getAtUserName() {
        return this.atUserName;
    }

    public String getNick() {
        return this.nick;
    }

    public String getAtNick() {
        return this.atNick;
    }
}
