/*
 * Checks that CacheStore keys a saved response by its request parameters: the same action and
 * typeId read back the exact string, while a different typeId finds nothing. Robolectric is told
 * to use a plain Application instead of the one the manifest names.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheStoreTest {

	/**
	 * Only typeId differs between the two lookups, so it alone causes the miss.
	 */
	private static HashMap<String, String> params(String typeId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "video_list");
		params.put("typeId", typeId);
		return params;
	}

	@Test
	public void savedResponseComesBackForTheSameParametersOnly() {
		Context context = RuntimeEnvironment.getApplication();
		String response = "[{\"videoName\":\"猫咪跳舞\",\"videoUrl\":\"http://x/1.mp4\"}]";
		CacheStore.saveCache(context, params("1"), response);
		assertEquals(response, CacheStore.loadCache(context, params("1")));
		assertNull(CacheStore.loadCache(context, params("2")));
	}
}
