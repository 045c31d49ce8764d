/*
 * Keeps one user's score tasks: five counted tasks in parallel arrays, with slot i for task i+1,
 * plus a profile task held in separate fields. isAllDone combines them, and each TaskN getter
 * reads one slot.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

/**
 * The score tasks of get_waysinfo: login (1), share (2), comment (3), upload (4), online (5), each
 * with its daily count (max), the most score a day gives (maxGet), today's count (cur) and the
 * score per time (scoreBy); then the profile task (6).
 */
public class ScoreInfo {
	private final String id;
	private final String userName;
	private final int level;
	/**
	 * Each array has five slots. set writes the same index in all four arrays, so index 2 is the
	 * comment task in each one.
	 */
	private final int[] max = new int[5];
	private final int[] maxGet = new int[5];
	private final int[] cur = new int[5];
	private final int[] scoreBy = new int[5];
	private final int maxInfoGet;
	private final int infoFinished;
	private final int scoreByInfo;

	public ScoreInfo(String id, String userName, int level, int maxLogin, int maxLoginGet,
			int curLogin, int scoreByLogin, int maxShare, int maxShareGet, int curShare,
			int scoreByShare, int maxComment, int maxCommentGet, int curComment, int scoreByComment,
			int maxUpload, int maxUploadGet, int curUpload, int scoreByUpload, int maxOnline,
			int maxOnlineGet, int curOnline, int scoreByOnline, int maxInfoGet, int infoFinished,
			int scoreByInfo) {
		this.id = id;
		this.userName = userName;
		this.level = level;
		set(0, maxLogin, maxLoginGet, curLogin, scoreByLogin);
		set(1, maxShare, maxShareGet, curShare, scoreByShare);
		set(2, maxComment, maxCommentGet, curComment, scoreByComment);
		set(3, maxUpload, maxUploadGet, curUpload, scoreByUpload);
		set(4, maxOnline, maxOnlineGet, curOnline, scoreByOnline);
		// The profile task has no daily count, only a most score, a finished flag and a reward.
		this.maxInfoGet = maxInfoGet;
		this.infoFinished = infoFinished;
		this.scoreByInfo = scoreByInfo;
	}

	/**
	 * i must be 0 to 4, or the array store throws.
	 */
	private void set(int i, int max, int maxGet, int cur, int scoreBy) {
		this.max[i] = max;
		this.maxGet[i] = maxGet;
		this.cur[i] = cur;
		this.scoreBy[i] = scoreBy;
	}

	/**
	 * A task is done once today's count reaches the daily count, e.g. max 3 with cur 3 is done. A
	 * max of 0 counts as done whenever cur is 0 or more.
	 */
	private boolean isDone(int i) {
		return max[i] <= cur[i];
	}

	/** 所有任务都已完成 */
	public boolean isAllDone() {
		// Stops at the first unfinished counted task; the profile task is checked only after all
		// five pass.
		for (int i = 0; i < 5; i++) {
			if (!isDone(i)) {
				return false;
			}
		}
		return isTask6Done();
	}

	/**
	 * TaskN reads slot N−1. Value is the day's most score, Target the daily count, Progress
	 * today's count and Reward the score per time.
	 */
	public int getTask1Value() { return maxGet[0]; }
	public int getTask1Target() { return max[0]; }
	public int getTask1Progress() { return cur[0]; }
	public int getTask1Reward() { return scoreBy[0]; }

	public int getTask2Value() { return maxGet[1]; }
	public int getTask2Target() { return max[1]; }
	public int getTask2Progress() { return cur[1]; }
	public int getTask2Reward() { return scoreBy[1]; }

	public int getTask3Value() { return maxGet[2]; }
	public int getTask3Target() { return max[2]; }
	public int getTask3Progress() { return cur[2]; }
	public int getTask3Reward() { return scoreBy[2]; }

	/** Score per upload; the day's most is target times reward. */
	public int getTask4Target() { return max[3]; }
	public int getTask4Progress() { return cur[3]; }
	public int getTask4Reward() { return scoreBy[3]; }

	public int getTask5Value() { return maxGet[4]; }
	public int getTask5Target() { return max[4]; }
	public int getTask5Progress() { return cur[4]; }
	public int getTask5Reward() { return scoreBy[4]; }

	public int getTask6Value() { return maxInfoGet; }
	/**
	 * Any nonzero infoFinished counts as done.
	 */
	public boolean isTask6Done() { return infoFinished != 0; }
	public int getTask6Reward() { return scoreByInfo; }
}
