/*
 * Fetches a user's info on a background thread for RegisteActivity and discards the return value,
 * keeping only the service's side effects.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

class UserInfoFetchTask implements Runnable {

	private final String userName;
	final RegisteActivity activity;

	UserInfoFetchTask(RegisteActivity activity, String userName) {
		this.activity = activity;
		this.userName = userName;
	}

	@Override
	public void run() {
		UserInfoService.getUserInfo(activity, userName);
	}

}
