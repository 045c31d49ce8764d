/*
 * Posted to the activity's UI thread by ShareRecordTask only when the server answers with result
 * 1.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

class ShareRecordDoneTask implements Runnable {
	@Override
	public void run() { }
}
