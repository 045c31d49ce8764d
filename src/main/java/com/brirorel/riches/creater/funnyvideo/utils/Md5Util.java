/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and formats it as
 * lowercase hex. md5 returns all 32 characters and shortMd5 the 16 at positions 8 to 23. Both
 * return an empty string if MD5 is not available.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	/**
	 * get the md5 as a hex string
	 */
	public static String md5(String str) {
		StringBuffer retValue = new StringBuffer("");
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(str.getBytes());
			byte destbyte[] = digest.digest();
			int byteVal;
			for (int i = 0; i < destbyte.length; i++) {
				byteVal = destbyte[i];
				// Each byte is shifted into 0..255 and padded to two digits, so 5 becomes "05" and
				// -2 becomes "fe".
				if (byteVal < 0)
					byteVal += 256;
				if (byteVal < 16)
					retValue.append("0");
				retValue.append(Integer.toHexString(byteVal));
			}
		} catch (NoSuchAlgorithmException ex) {
			Logger.logException(ex);
		}
		return retValue.toString();
	}

	/**
	 * get short md5 (the middle 16 hex characters)
	 */
	public static String shortMd5(String str) {
		StringBuffer retValue = new StringBuffer("");
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(str.getBytes());
			byte destbyte[] = digest.digest();

			int byteVal;
			for (int i = 0; i < destbyte.length; i++) {
				byteVal = destbyte[i];
				if (byteVal < 0)
					byteVal += 256;
				if (byteVal < 16)
					retValue.append("0");
				retValue.append(Integer.toHexString(byteVal));
			}
			// Drops the first and last 8 hex characters, that is, the first and last 4 digest
			// bytes.
			String s2 = retValue.toString().substring(8, 24);
			return s2;
		} catch (NoSuchAlgorithmException ex) {
			Logger.logException(ex);
		}
		return retValue.toString();
	}
}
