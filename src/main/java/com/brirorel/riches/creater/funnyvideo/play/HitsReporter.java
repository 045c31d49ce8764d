/*
 * Posts an add_hits report for the current item with the user name, fromType 0, the item's kind
 * and its id through HttpUtils.httpPost; DanmakuPlayerController.startLoading runs it on a
 * background thread.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;

import java.util.HashMap;

class HitsReporter implements Runnable
{
	final DanmakuPlayerController owner;

	HitsReporter(DanmakuPlayerController owner) {

		this.owner = owner;
	}

	@Override
	public void run()
	{
		HashMap params = new HashMap();
		params.put("action", "add_hits");
		String userName = UserPrefs.getUserName(this.owner.activity);
		// A user without a stored name is reported with an empty name rather than a missing one.
		if (userName == null)
			userName = "";
		params.put("userName", userName);
		params.put("fromType", "0");
		params.put("kind", String.valueOf(this.owner.item.getKind()));
		params.put("id", this.owner.item.getItemId());
		String url = UrlBuilder.getEmptyParam();
		HttpUtils.httpPost(url, params);
	}
}
