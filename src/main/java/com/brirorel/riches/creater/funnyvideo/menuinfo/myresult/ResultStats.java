/*
 * Carries the results figures the constructor receives and hands them out through getters whose
 * names do not match the fields they return. The eleven score arguments are packed into one array
 * in argument order, and each score getter reads one fixed index of it. The downline counts and
 * money pairs are kept as separate fields. Nothing can be changed after construction.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

/**
 * The figures of get_xiaoguo: the user, the next level, the scores by source and the downline
 * (direct, indirect, normal) with the money each brought.
 */
public class ResultStats {
    private final String nick;
    private final String userName;
    private final String regTime;
    private final int level;
    private final String lev;
    private final int levNextNeed;
    private final String levNextName;
    private final int[] scores;
    private final int userCount;
    private final double userMoney;
    private final int directCount;
    private final double directMoney;
    private final int indirectCount;
    private final double indirectMoney;
    private final int normalCount;
    private final double normalMoney;

    public ResultStats(String nick, String userName, String regTime, int level, String lev,
            int levNextNeed, String levNextName, int scoreTotal, int scoreLogin, int scoreShare,
            int scoreComment, int scoreUpload, int scoreReceive, int scoreBuy, int scoreUsed,
            int scoreLeft, int scoreThrow, int scoreSwitch, int userCount, double userMoney,
            int directCount, double directMoney, int indirectCount, double indirectMoney,
            int normalCount, double normalMoney) {
        this.nick = nick;
        this.userName = userName;
        this.regTime = regTime;
        this.level = level;
        this.lev = lev;
        this.levNextNeed = levNextNeed;
        this.levNextName = levNextName;
        // Index order is the argument order: 0 total, 1 login, 2 share, 3 comment, 4 upload, 5
        // receive, 6 buy, 7 used, 8 left, 9 throw, 10 switch. The getters below rely on these
        // positions, so adding or reordering a score means shifting every index that follows it.
        this.scores = new int[] {scoreTotal, scoreLogin, scoreShare, scoreComment, scoreUpload,
                scoreReceive, scoreBuy, scoreUsed, scoreLeft, scoreThrow, scoreSwitch};
        this.userCount = userCount;
        this.userMoney = userMoney;
        this.directCount = directCount;
        this.directMoney = directMoney;
        this.indirectCount = indirectCount;
        this.indirectMoney = indirectMoney;
        this.normalCount = normalCount;
        this.normalMoney = normalMoney;
    }

    /**
     * getName returns nick, getId returns userName and getLevel returns the level name lev, not
     * the numeric level.
     */
    public String getName() { return nick; }
    public String getId() { return userName; }
    public String getLevel() { return lev; }
    /** 注册时间 */
    public String getPhone() { return regTime; }
    /** Score still needed for the next level, and that level's name. */
    public int getYear() { return levNextNeed; }
    public String getDate() { return levNextName; }

    /**
     * Mapped through the array: getTotalCount is scoreTotal, getWinCount scoreLogin, getLossCount
     * scoreShare, getDrawCount scoreComment, getStreak scoreUpload, getRank scoreReceive,
     * getPoints scoreBuy, getScore scoreUsed, getBest scoreLeft, getAverage scoreThrow and
     * getRatio scoreSwitch.
     */
    public int getTotalCount() { return scores[0]; }
    public int getWinCount() { return scores[1]; }
    public int getLossCount() { return scores[2]; }
    public int getDrawCount() { return scores[3]; }
    public int getStreak() { return scores[4]; }
    public int getRank() { return scores[5]; }
    public int getPoints() { return scores[6]; }
    public int getScore() { return scores[7]; }
    public int getBest() { return scores[8]; }
    public int getAverage() { return scores[9]; }
    public int getRatio() { return scores[10]; }

    /** Downline count; the invitation hints show while it is 0. */
    public int getRewardCount() { return userCount; }
    /** Money earned from the downline, the withdrawable balance. */
    public double getBalance() { return userMoney; }
    /**
     * These three pairs return the direct, indirect and normal downline in that order, each as a
     * count followed by the money it brought.
     */
    public int getYearlyScore() { return directCount; }
    public double getYearlyRank() { return directMoney; }
    public int getHalfYearScore() { return indirectCount; }
    public double getHalfYearRank() { return indirectMoney; }
    public int getQuarterScore() { return normalCount; }
    public double getQuarterRank() { return normalMoney; }
}
