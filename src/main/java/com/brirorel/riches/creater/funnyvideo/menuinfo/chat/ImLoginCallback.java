/*
 * Receives the IM login result and ignores both success and failure.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import imsdk.data.IMMyself;

class ImLoginCallback implements IMMyself.OnActionListener {

	@Override
	public void onSuccess() {

	}

	@Override
	public void onFailure(String s) {

	}
}
