/*
 * Sends a filled-in form to the server in the background and reports the reply. run puts the
 * action name add_xiaoyouinfo and the ten captured fields into one parameter map. It posts the map
 * with HttpUtils.postWithRetry to the base URL from UrlBuilder and reads an integer result from
 * the reply. It then posts a ToastRunnable with that code to the activity's UI thread. It must run
 * off the UI thread because the request blocks until the server answers.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class AddXiaoYouInfoRunnable implements Runnable {

	final AddXiaoYouInfoActivity activity;
	private final String userName;
	private final String trueName;
	private final String tel;
	private final String email;
	private final String idCard;
	private final String company;
	private final String proType;
	private final String comAddr;
	private final String license;
	private final String discount;

	AddXiaoYouInfoRunnable(AddXiaoYouInfoActivity activity, String userName,
			String trueName, String tel, String email, String idCard,
			String company, String proType, String comAddr, String license,
			String discount) {
		this.activity = activity;
		this.userName = userName;
		this.trueName = trueName;
		this.tel = tel;
		this.email = email;
		this.idCard = idCard;
		this.company = company;
		this.proType = proType;
		this.comAddr = comAddr;
		this.license = license;
		this.discount = discount;
	}

	@Override
	public void run() {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("action", "add_xiaoyouinfo");
		params.put("userName", userName);
		params.put("trueName", trueName);
		params.put("tel", tel);
		params.put("email", email);
		params.put("idCard", idCard);
		params.put("company", company);
		params.put("proType", proType);
		params.put("comAddr", comAddr);
		params.put("license", license);
		params.put("discount", discount);
		String result = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
		// Stays 0 when the reply cannot be parsed or has no result field, so a failed read reaches
		// the toast as code 0.
		int code = 0;
		try {
			// The reply is passed through JsonUtils.wrapJsonArray and read as a JSON array; only
			// the first element's result field is used.
			code = new JSONArray(JsonUtils.wrapJsonArray(result))
					.getJSONObject(0).getInt("result");
		} catch (Exception e) {
			Logger.logException(e);
		}
		activity.runOnUiThread(new ToastRunnable(this, code));
	}
}
