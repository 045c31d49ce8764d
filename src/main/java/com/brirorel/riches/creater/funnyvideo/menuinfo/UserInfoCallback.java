/*
 * Receives getUserInfoAsync's result on its worker thread; the value may be null.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

public interface UserInfoCallback {
	
	void onUserInfo(InfoResult user);

}
