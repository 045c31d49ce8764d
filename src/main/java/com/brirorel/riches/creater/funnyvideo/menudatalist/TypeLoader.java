/*
 * Fetches and holds the list of content types. loadTypes parses any disk-cached response
 * synchronously, then always fetches from the network through LoadTypesTask. As a result,
 * parseTypes and the callback can run twice: first on the caller's thread, then on a worker
 * thread, with the later result replacing types.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.CacheStore;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

/**
 * 类型加载器
 * 
 * 
 */
public class TypeLoader {

	Context context;
	private ArrayList types;

	public TypeLoader(Context context) {
		this.context = context;
	}

	/**
	 * 解析文档，抽取类型
	 * 
	 * @param respons
	 */
	void parseTypes(String respons, LoadCallback callback) {
		// On any parse failure, the types read before the failure are kept and the error is
		// logged. For example, if the second of three objects lacks typeName, only the first
		// survives. types is replaced and the callback called even when the list is empty.
		ArrayList types = new ArrayList();
		TypeItem bean = null;
		try {
			JSONArray jsonArray = new JSONArray(JsonUtils.wrapJsonArray(respons));
			JSONObject array = null;
			for (int index = 0; index < jsonArray.length(); index++) {
				array = jsonArray.getJSONObject(index);
				String typeId = array.getString("typeId");
				String typeName = array.getString("typeName");
				bean = new TypeItem(typeId, typeName);
				types.add(bean);
			}

		} catch (Exception err) {
			Logger.logException(err);
		}
		this.types = types;
		if (callback != null) {
			callback.onTypesLoaded(types);
		}
	}

	public ArrayList getTypes() {
		return this.types;
	}

	/**
	 * 加载类型
	 * 
	 * @param callback
	 *            回调
	 */
	public void loadTypes(LoadCallback callback, int type) {
		HashMap params = new HashMap();
		// 根据不同的标识获取不同类型的列表
		String ACTION = "";
		// Any type other than 1 or 2 leaves the action empty.
		switch (type) {
		case 1: // 视频列表
			ACTION = "video_type";
			break;
		case 2: // 图文列表
			ACTION = "pic_text_type";
			break;
		}
		params.put("action", ACTION);
		// 读取缓存，若存在则先解析
		String cache = CacheStore.loadCache(context, params);
		if (cache != null) {
			parseTypes(cache, callback);
		}
		new Thread(new LoadTypesTask(this, params, callback)).start();
	}
}
