/*
 * Talks to the shop server by building action-keyed parameter maps, posting them through HttpUtils
 * and parsing the JSON replies into Product, Property and PropertyValue objects or result codes.
 * searchProducts and fetchProducts share loadProducts, which either reads a cached reply or
 * fetches and caches a new one. buyProduct and buyScore post a purchase and read a single result
 * field. The class keeps no state beyond its singleton instance.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.bean;

import android.content.Context;

import com.brirorel.riches.creater.funnyvideo.pubcomp.CacheStore;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductApi {

	/**
	 * Created lazily by the synchronized getInstance; the private constructor makes that the only
	 * way to obtain one.
	 */
	private static ProductApi instance = null;

	private ProductApi() {

	}

	public static synchronized ProductApi getInstance() {
		if (null == instance) {
			instance = new ProductApi();
		}

		return instance;
	}

	// 商品查询
	private ArrayList loadProducts(Context ctx, HashMap parameters,
			boolean cache) {
		// Returned even on failure, so callers get an empty or partly filled list, never null.
		ArrayList arr = new ArrayList();
		String data = null;
		// Cache mode reads only from CacheStore and makes no request. The other path posts, then
		// stores the reply under the same parameter map before any parsing, so an unparsable reply
		// is cached too.
		if (cache) {
			data = CacheStore.loadCache(ctx, parameters);

		} else {
			data = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(),
					parameters);
			CacheStore.saveCache(ctx, parameters, data);
		}

		try {
			JSONArray json = new JSONArray(JsonUtils.wrapJsonArray(data));

			JSONObject productAll = json.getJSONObject(0);
			// The reply is expected as an array whose first object holds pageCount and a product
			// field; that field is itself JSON text and is parsed a second time.
			int pageCount = productAll.getInt("pageCount");
			String productStr = productAll.getString("product");
			json = new JSONArray(JsonUtils.wrapJsonArray(productStr));
			for (int i = 0; i < json.length(); i++) {
				JSONObject product = json.getJSONObject(i);
				String id = product.getString("id");
				String name = product.getString("name");
				// Prices arrive as strings and go through Float.valueOf; a malformed one throws,
				// is caught below and ends the loop, keeping the products parsed so far.
				float priceOri = Float
						.valueOf(product.getString("priceOri"));
				float priceNow = Float
						.valueOf(product.getString("priceNow"));
				float priceMail = Float.valueOf(product
						.getString("priceMail"));
				int scoreSupport = product.getInt("scoreSupport");
				int scoreMuch = product.getInt("scoreMuch");
				int store = product.getInt("store");
				int sellCount = product.getInt("sellCount");
				String logo = product.getString("logo");
				String introduce = product.getString("introduce");
				String logosStr = product.getString("logos");
				String propertiesStr = product
						.getString("properties");

				ArrayList logos = new ArrayList();
				ArrayList properties = new ArrayList();

				// logos, properties and each propertyValues are nested JSON strings, each parsed
				// again; every logo entry contributes only its url field.
				JSONArray jsonLogos = new JSONArray(
						JsonUtils.wrapJsonArray(logosStr));
				for (int j = 0; j < jsonLogos.length(); j++) {
					JSONObject logoObj = jsonLogos.getJSONObject(j);
					logos.add(logoObj.getString("url"));
				}

				JSONArray jsonProperties = new JSONArray(
						JsonUtils.wrapJsonArray(propertiesStr));
				for (int j = 0; j < jsonProperties.length(); j++) {
					JSONObject propertiesObj = jsonProperties
							.getJSONObject(j);
					String propertyId = propertiesObj
							.getString("propertyId");
					String propertyName = propertiesObj
							.getString("propertyName");
					String propertyValuesStr = propertiesObj
							.getString("propertyValues");
					ArrayList propertyValues = new ArrayList();
					JSONArray jsonPropertyValues = new JSONArray(
							JsonUtils.wrapJsonArray(propertyValuesStr));
					for (int k = 0; k < jsonPropertyValues.length(); k++) {
						JSONObject propertyValuesObj = jsonPropertyValues
								.getJSONObject(k);

						String propertyValuesId = propertyValuesObj
								.getString("id");
						String propertyValuesValue = propertyValuesObj
								.getString("value");

						propertyValues.add(new PropertyValue(
								propertyValuesId, propertyValuesValue));
					}

					properties
							.add(new Property(propertyId, propertyName,
									propertyValues));
				}

				Product cp = new Product(id, name, priceOri, priceNow,
						priceMail, scoreSupport, scoreMuch, store,
						sellCount, logo, introduce, logos, properties);
				// Every product on the page gets the same total page count from the top-level
				// object.
				cp.setPageCount(pageCount);
				arr.add(cp);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return arr;
	}

	// 购买产品
	public int buyProduct(String productId, ArrayList properties,
			String userName, String buyerName, String buyerAddr,
			String buyerCode, String buyerTel, String buyerEmail,
			String orderNumber, float howMuch, int payType, int byType,
			int howMany) {
		int result = 0;

		// Each selection becomes name:value; with the separator kept on the last one, so Color Red
		// and Size L give Color:Red;Size:L;. A null list sends an empty string. Elements must be
		// PropertySelected, or the cast throws outside the try.
		String propertiesStr = "";
		if (null != properties) {
			int size = properties.size();
			for (int i = 0; i < size; i++) {
				PropertySelected selected = (PropertySelected) properties
						.get(i);
				String anProperty = selected.getPropertyName() + ":"
						+ selected.getPropertyValue() + ";";
				propertiesStr += anProperty;
			}
		}

		HashMap parameters = new HashMap();

		parameters
				.put("action", "buy_product");

		parameters
				.put("productId", productId);
		parameters.put("properties",
				propertiesStr);
		parameters.put("userName", userName);
		parameters.put("buyerName",
				buyerName);
		parameters.put("buyerAddr",
				buyerAddr);
		parameters.put("buyerCode",
				buyerCode);
		parameters.put("buyerTel",
				buyerTel);
		parameters.put("buyerEmail",
				buyerEmail);
		parameters.put("orderNumber",
				orderNumber);
		parameters.put("howMuch",
				String.valueOf(howMuch));
		parameters.put("payType",
				String.valueOf(payType));
		parameters.put("byType",
				String.valueOf(byType));
		parameters.put("buyCount",
				String.valueOf(howMany));

		String data = HttpUtils.postWithRetry(
				UrlBuilder.getEmptyParam(), parameters);
		try {
			JSONArray json = new JSONArray(JsonUtils.wrapJsonArray(data));
			JSONObject buyInfo = json.getJSONObject(0);
			// Returns the server's result value as given; if the reply cannot be parsed it stays
			// 0.
			result = buyInfo.getInt("result");
		} catch (Exception e) {
			Logger.logException(e);
		}

		return result;
	}

	// 模糊查询
	public ArrayList searchProducts(Context ctx, String keyWord,
			int pageIndex) {
		HashMap parameters = new HashMap();

		parameters.put("action",
				"get_product");

		parameters.put("keyWord", keyWord);
		parameters.put("page",
				String.valueOf(pageIndex));

		// Search always fetches fresh and never reads the cache, yet it still overwrites the cache
		// entry for these parameters.
		return loadProducts(ctx, parameters, false);
	}

	// 查询产品
	public ArrayList fetchProducts(Context ctx, String type,
			int pageIndex, boolean cache) {
		HashMap parameters = new HashMap();

		parameters.put("action",
				"get_product");

		// A null type is sent as an empty id.
		parameters.put("id", ((null == type) ? ""
				: type));
		parameters.put("page",
				String.valueOf(pageIndex));

		return loadProducts(ctx, parameters, cache);
	}

	// 购买积分
	public boolean buyScore(Context ctx, float howMuch,
			int howMany, String orderNumber, int byType) {
		boolean result = true;

		HashMap parameters = new HashMap();

		parameters.put("action", "buy_score");

		// The user name comes from stored preferences, not from the caller.
		String name = UserPrefs.getUserName(ctx);
		parameters.put("userName", name);
		parameters.put("howMuch",
				String.valueOf(howMuch));
		parameters.put("howMany",
				String.valueOf(howMany));
		parameters.put("orderNumber",
				orderNumber);
		parameters.put("byType",
				String.valueOf(byType));

		String data = HttpUtils.postWithRetry(
				UrlBuilder.getEmptyParam(), parameters);
		try {
			JSONArray json = new JSONArray(JsonUtils.wrapJsonArray(data));
			JSONObject buyInfo = json.getJSONObject(0);
			int success = buyInfo.getInt("result");
			// Only a result of exactly 1 means success; any other value or a parse failure returns
			// false.
			result = (1 == success);
		} catch (Exception e) {
			result = false;
			Logger.logException(e);
		}

		return result;
	}
}
