/*
 * Static tables pairing each emoji token name with its drawable resource, as a full list and as bq
 * and dc subsets. Names and ids are parallel: a name at some index of a name array belongs to the
 * id at the same index of the matching id array.
 */
package com.brirorel.riches.creater.funnyvideo.utils.emoji;

import com.brirorel.riches.creater.funnyvideo.R;

/**
 * 保存表情类型id及对应的字符描述
 */
public class FaceData {

	/**
	 * 47 names, 26 bq then 21 dc, in the same order as allIds; EmojiParseTask matches text against
	 * these and uses the matching index into allIds. A name may be at most five characters, since
	 * the parser only looks for ']' within seven characters of '['.
	 */
	private static String[] allNames = { "bq/01", "bq/02", "bq/03", "bq/04",
			"bq/05", "bq/06", "bq/07", "bq/08", "bq/09", "bq/10", "bq/11",
			"bq/12", "bq/13", "bq/14", "bq/15", "bq/16", "bq/17", "bq/18",
			"bq/19", "bq/20", "bq/21", "bq/22", "bq/23", "bq/24", "bq/25",
			"bq/26", "dc/01", "dc/02", "dc/03", "dc/04", "dc/05", "dc/06",
			"dc/07", "dc/08", "dc/09", "dc/10", "dc/11", "dc/12", "dc/13",
			"dc/14", "dc/15", "dc/16", "dc/17", "dc/18", "dc/19", "dc/20",
			"dc/21" };
	/**
	 * bqNames and dcNames are the two halves of allNames, paired by index with bqIds and dcIds.
	 */
	private static String[] bqNames = { "bq/01", "bq/02", "bq/03", "bq/04",
			"bq/05", "bq/06", "bq/07", "bq/08", "bq/09", "bq/10", "bq/11",
			"bq/12", "bq/13", "bq/14", "bq/15", "bq/16", "bq/17", "bq/18",
			"bq/19", "bq/20", "bq/21", "bq/22", "bq/23", "bq/24", "bq/25",
			"bq/26" };
	private static String[] dcNames = { "dc/01", "dc/02", "dc/03", "dc/04",
			"dc/05", "dc/06", "dc/07", "dc/08", "dc/09", "dc/10", "dc/11",
			"dc/12", "dc/13", "dc/14", "dc/15", "dc/16", "dc/17", "dc/18",
			"dc/19", "dc/20", "dc/21" };
	/**
	 * Must keep the same length and order as allNames; changing one without the other maps a name
	 * to the wrong image, or to none.
	 */
	private static Integer[] allIds = { R.drawable.bq_01, R.drawable.bq_02,
			R.drawable.bq_03, R.drawable.bq_04, R.drawable.bq_05,
			R.drawable.bq_06, R.drawable.bq_07, R.drawable.bq_08,
			R.drawable.bq_09, R.drawable.bq_10, R.drawable.bq_11,
			R.drawable.bq_12, R.drawable.bq_13, R.drawable.bq_14,
			R.drawable.bq_15, R.drawable.bq_16, R.drawable.bq_17,
			R.drawable.bq_18, R.drawable.bq_19, R.drawable.bq_20,
			R.drawable.bq_21, R.drawable.bq_22, R.drawable.bq_23,
			R.drawable.bq_24, R.drawable.bq_25, R.drawable.bq_26,
			R.drawable.dc_01, R.drawable.dc_02, R.drawable.dc_03,
			R.drawable.dc_04, R.drawable.dc_05, R.drawable.dc_06,
			R.drawable.dc_07, R.drawable.dc_08, R.drawable.dc_09,
			R.drawable.dc_10, R.drawable.dc_11, R.drawable.dc_12,
			R.drawable.dc_13, R.drawable.dc_14, R.drawable.dc_15,
			R.drawable.dc_16, R.drawable.dc_17, R.drawable.dc_18,
			R.drawable.dc_19, R.drawable.dc_20, R.drawable.dc_21 };
	private static Integer[] bqIds = { R.drawable.bq_01, R.drawable.bq_02,
			R.drawable.bq_03, R.drawable.bq_04, R.drawable.bq_05,
			R.drawable.bq_06, R.drawable.bq_07, R.drawable.bq_08,
			R.drawable.bq_09, R.drawable.bq_10, R.drawable.bq_11,
			R.drawable.bq_12, R.drawable.bq_13, R.drawable.bq_14,
			R.drawable.bq_15, R.drawable.bq_16, R.drawable.bq_17,
			R.drawable.bq_18, R.drawable.bq_19, R.drawable.bq_20,
			R.drawable.bq_21, R.drawable.bq_22, R.drawable.bq_23,
			R.drawable.bq_24, R.drawable.bq_25, R.drawable.bq_26 };
	private static Integer[] dcIds = { R.drawable.dc_01, R.drawable.dc_02,
			R.drawable.dc_03, R.drawable.dc_04, R.drawable.dc_05,
			R.drawable.dc_06, R.drawable.dc_07, R.drawable.dc_08,
			R.drawable.dc_09, R.drawable.dc_10, R.drawable.dc_11,
			R.drawable.dc_12, R.drawable.dc_13, R.drawable.dc_14,
			R.drawable.dc_15, R.drawable.dc_16, R.drawable.dc_17,
			R.drawable.dc_18, R.drawable.dc_19, R.drawable.dc_20,
			R.drawable.dc_21 };


	/**
	 * The getters return the arrays themselves, not copies, so writing into a returned array
	 * changes it for every later caller.
	 */
	public static String[] getAllNames() {
		return allNames;
	}

	public static Integer[] getAllIds() {
		return allIds;
	}

	public static String[] getBqNames() {
		return bqNames;
	}

	public static Integer[] getBqIds() {
		return bqIds;
	}

	public static String[] getDcNames() {
		return dcNames;
	}

	public static Integer[] getDcIds() {
		return dcIds;
	}

}
