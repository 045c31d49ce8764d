/*
 * Encrypts strings with DES and encodes the ciphertext as lowercase hex, and decodes such hex back
 * to plaintext. The constructor derives an 8-byte key from the key string's bytes and prepares one
 * encrypting and one decrypting Cipher. Every later encrypt and decrypt call reuses these, and
 * since a Cipher carries state, one instance should not be used from several threads at once.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES encryption/decryption of strings, encoded as hex.
 */

public class DesCipher {

	private static String DEFAULT_KEY = "YOUR_DES_KEY";

	public static String PREFIX = "funny";

	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;

	public DesCipher() throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException {
		this(DEFAULT_KEY);
	}

	public DesCipher(String key) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		Key desKey = makeKey(key.getBytes());
		encryptCipher = Cipher.getInstance("DES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, desKey);
		decryptCipher = Cipher.getInstance("DES");
		decryptCipher.init(Cipher.DECRYPT_MODE, desKey);
	}

	private static String toHex(byte[] b) {
		int l = b.length;
		StringBuffer s = new StringBuffer(l * 2);
		for (int i = 0; i < l; i++) {
			// Signed bytes are shifted into 0..255 and padded to two digits, so -1 becomes "ff"
			// and 10 becomes "0a".
			int v = b[i];
			while (v < 0)
				v += 256;
			if (v < 0x10)
				s.append("0");
			s.append(Integer.toString(v, 16));
		}
		return s.toString();
	}

	private byte[] encryptBytes(byte[] user) throws BadPaddingException,
			IllegalBlockSizeException {
		return encryptCipher.doFinal(user);
	}

	public String encrypt(String user) throws BadPaddingException,
			IllegalBlockSizeException {
		// Uses the platform default charset here and in decrypt, so both sides must run with the
		// same default to round-trip text.
		return toHex(encryptBytes(user.getBytes()));
	}

	private static byte[] fromHex(String s) {
		byte[] b = s.getBytes();
		byte[] b1 = new byte[b.length / 2];
		int l = b.length;
		// Reads two characters per byte, so the input must have even length. An odd length throws
		// when the last pair runs past the end, and non-hex characters throw
		// NumberFormatException.
		for (int i = 0; i < l; i += 2) {
			String s1 = new String(b, i, 2);
			int t = Integer.parseInt(s1, 16);
			b1[i / 2] = (byte) t;
		}
		return b1;
	}

	private byte[] decryptBytes(byte[] code) throws BadPaddingException,
			IllegalBlockSizeException {
		return decryptCipher.doFinal(code);
	}

	public String decrypt(String user) throws BadPaddingException,
			IllegalBlockSizeException {

		if ("".equals(user))
			return user;
		else
			return new String(decryptBytes(fromHex(user)));
	}

	// DES keys are 8 bytes: truncate or zero-pad the given bytes
	private Key makeKey(byte[] b) {
		byte[] b1 = new byte[8];
		for (int i = 0; i < b.length && i < b1.length; i++)
			b1[i] = b[i];
		return new SecretKeySpec(b1, "DES");
	}
}
