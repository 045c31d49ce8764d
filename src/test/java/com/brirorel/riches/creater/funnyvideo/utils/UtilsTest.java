/*
 * Pins two helpers by example. wrapJsonArray trims the input, unescapes \/ and puts brackets
 * around a bare object, but leaves an array alone. shortMd5 is characters 8 to 23 of the full MD5
 * hex digest.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void wrapJsonArrayAddsBracketsAndUnescapesSlashes() {
		assertEquals("[{\"url\":\"a/b\"}]", JsonUtils.wrapJsonArray(" {\"url\":\"a\\/b\"} "));
		assertEquals("[1]", JsonUtils.wrapJsonArray("[1]"));
	}

	@Test
	public void shortMd5IsTheMiddleOfTheFullHash() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
		assertEquals("3cd24fb0d6963f7d", Md5Util.shortMd5("abc"));
	}
}
