/*
 * Wraps an OutputStream and keeps a running byte count: a single-byte write adds one and an array
 * write adds its length. Counting happens only after the underlying write returns, so a write that
 * throws is not counted. Whole-array writes are counted through the three-argument override,
 * because FilterOutputStream routes write(byte[]) there.
 */
package app.transfer;

import app.account.action.ProgressListener;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends FilterOutputStream {
	/**
	 * A long total, so streams past 2 GB do not overflow it.
	 */
	private long bytesWritten;
	private final ProgressListener listener;

	//------------------------------------------------------------------------------------------------------------
	private CountingOutputStream(final OutputStream out, final ProgressListener listener) {
		super(out);
		this.listener = listener;
		this.bytesWritten = 0L;
	}

	@Override
	public final void write(final int byteVal) throws IOException {
		out.write(byteVal);
		this.bytesWritten += 1L;
		ProgressListener currentListener = listener;
		long sent = bytesWritten;
	}

	@Override
	public final void write(final byte[] data, final int offset, final int length) throws IOException {
		out.write(data, offset, length);
		this.bytesWritten += length;

		ProgressListener currentListener = listener;
		long sent = bytesWritten;
	}
}
