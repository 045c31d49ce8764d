/*
 * Runs the body of getUserInfoAsync on a worker thread. It fetches the user synchronously through
 * UserInfoService and hands the result, which may be null, to the callback if one was given.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

class UserInfoCallbackTask implements Runnable {

	private final Activitys activitys;
	private final String userName;
	private final UserInfoCallback callback;

	UserInfoCallbackTask(Activitys activitys, String userName,
			UserInfoCallback callback) {
		this.activitys = activitys;
		this.userName = userName;
		this.callback = callback;
	}

	@Override
	public void run() {
		InfoResult user = UserInfoService.getUserInfo(activitys, userName);
		// A null callback is allowed, as when the update flow only refreshes data without waiting
		// for it.
		if (callback != null) {
			callback.onUserInfo(user);
		}
	}

}
