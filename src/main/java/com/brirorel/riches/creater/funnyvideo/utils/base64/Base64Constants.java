package com.brirorel.riches.creater.funnyvideo.utils.base64;

/**
 * A 6-bit value from 0 to 63 selects one character of ALPHABET.
 */
class Base64Constants {

	/**
	 * the alphabet for base64
	 */
	static String ALPHABET = 
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_-";

	/**
	 * the pad for base64
	 */
	static char PAD = '=';

}
