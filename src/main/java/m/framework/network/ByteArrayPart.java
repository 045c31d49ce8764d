/*
 * An HTTP body part held in memory. append grows the buffer; the stream, length and hex text are
 * all read from the bytes gathered so far.
 */
package m.framework.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import m.framework.utils.Data;

public class ByteArrayPart extends HTTPPart {

	private byte[] buffer;

	/**
	 * Each call copies the old buffer plus the new data into a fresh array. Appending 3 bytes and
	 * then 2 gives a 5-byte buffer, in that order.
	 */
	public ByteArrayPart append(byte[] data) throws IOException{
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		if(buffer != null && buffer.length > 0)
			bOut.write(buffer);
		bOut.write(data);
		bOut.flush();
		buffer = bOut.toByteArray();
		bOut.close();
		return this;
	}
	
	@Override
	protected InputStream getInputStream() {
		// With no data, an empty stream is returned instead of null.
		if(buffer != null && buffer.length > 0)
			return new ByteArrayInputStream(buffer);
		else
			return new ByteArrayInputStream(new byte[0]);
	}

	@Override
	protected long length() {
		return buffer == null ? 0 : buffer.length;
	}

	@Override
	public String toString() {
		return Data.byteToHex(buffer);
	}
}
