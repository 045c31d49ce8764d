/*
 * Converts bytes to Base64 characters as they are written: every three bytes become four
 * characters from Base64Constants.ALPHABET, a final short group is padded with '=', and CRLF
 * breaks can be inserted.
 */
package com.brirorel.riches.creater.funnyvideo.utils.base64;

import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends OutputStream {

	private OutputStream out = null;
	/**
	 * Holds up to three bytes in the low 24 bits: the first in bits 16 to 23, the second in 8 to
	 * 15, the third in 0 to 7.
	 */
	private int buffer = 0;
	/**
	 * Counts bytes held in buffer, from 0 to 3, not bits.
	 */
	private int bitCount = 0;
	private int charsOnLine = 0;
	private int lineLength = 0;

	public Base64OutputStream(OutputStream out, int lineLength) {
		this.out = out;
		this.lineLength = lineLength;
	}

	@Override
	public void write(int datum) throws IOException {
		// The shift of 16 minus bitCount times 8 places bytes 0, 1 and 2 at shifts 16, 8 and 0.
		buffer = (buffer | ((datum & 0xff) << (16 - bitCount * 8)));
		bitCount++;
		if (bitCount == 3)
			flushBuffer();
	}

	protected void flushBuffer() throws IOException {
		if (bitCount > 0) {
			// A CRLF is written before a group once the current line holds lineLength characters;
			// a lineLength of 0 or less disables breaks.
			if ((lineLength > 0) && (charsOnLine == lineLength)) {
				out.write("\r\n".getBytes());
				charsOnLine = 0;
			}
			// get base64 index
			char b64_1 = Base64Constants.ALPHABET.charAt(buffer << 8 >>> 26);
			char b64_2 = Base64Constants.ALPHABET.charAt(buffer << 14 >>> 26);
			char b64_3 = (bitCount < 2) ? Base64Constants.PAD
					: Base64Constants.ALPHABET.charAt(buffer << 20 >>> 26);
			char b64_4 = (bitCount < 3) ? Base64Constants.PAD
					: Base64Constants.ALPHABET.charAt(buffer << 26 >>> 26);
			out.write(b64_1);
			out.write(b64_2);
			out.write(b64_3);
			out.write(b64_4);
			charsOnLine += 4;
			bitCount = 0;
			buffer = 0;
		}
	}

	@Override
	public void close() throws IOException {
		flushBuffer();
		this.out.close();
	}
}
