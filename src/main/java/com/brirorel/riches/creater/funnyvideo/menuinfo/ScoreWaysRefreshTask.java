/*
 * Posted to the UI thread by ScoreWaysLoadTask; it only calls the activity's showScores once
 * loading has finished.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

class ScoreWaysRefreshTask implements Runnable {

	final ScoreWaysLoadTask owner;

	ScoreWaysRefreshTask(ScoreWaysLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.showScores();
	}

}
