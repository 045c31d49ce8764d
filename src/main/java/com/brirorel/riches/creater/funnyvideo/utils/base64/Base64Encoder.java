/*
 * Base64-encodes strings, byte arrays and streams. Every form ends in the stream version, which
 * copies the input through a Base64OutputStream and then flushes its final partial group; the
 * byte-array forms run that over in-memory streams and return the collected bytes.
 */
package com.brirorel.riches.creater.funnyvideo.utils.base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Base64Encoder {

	/**
	 * Encode a String using the Base64 encoding.
	 * 
	 * @param str
	 *            the String to encode
	 * @return the encoded String
	 */
	public static String encode(String str) {
		// getBytes uses the platform default charset, so output for non-ASCII text depends on it;
		// the encoded bytes themselves are all ASCII.
		byte[] encoded = encode(str.getBytes());
		try {
			return new String(encoded, "ASCII");
		} catch (UnsupportedEncodingException uee) {
			throw new RuntimeException("ASCII is not supported!");
		}
	}

	public static void encode(InputStream inputStream, OutputStream outputStream,
			int linesize) throws IOException {
		Base64OutputStream base64out = new Base64OutputStream(
				outputStream, linesize);
		copy(inputStream, base64out);
		// The stream writes characters only per three bytes, so this flush emits the last one or
		// two bytes with padding; without it up to two input bytes would be lost. The output
		// stream is left open.
		base64out.flushBuffer();
	}

	/**
	 * 拷贝输入输出流
	 * @param in
	 * @param out
	 * @throws IOException
	 */
	private static void copy(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}

	public static byte[] encode(byte[] unencoded) {
		return encode(unencoded, 0);
	}

	/**
	 * A linesize of 0 or less means no line breaks. The in-memory streams do no real I/O, so an
	 * IOException is only rewrapped as unchecked.
	 */
	public static byte[] encode(byte[] unencoded, int linesize) {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				unencoded);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			// transform to base64
			encode(inputStream, outputStream, linesize);
		} catch (IOException ioe) {
			throw new RuntimeException("Unexpected I/O error", ioe);
		} finally {
			try {
				inputStream.close();
			} catch (Throwable t) {
			}
			try {
				outputStream.close();
			} catch (Throwable t) {
			}
		}
		return outputStream.toByteArray();
	}

}
