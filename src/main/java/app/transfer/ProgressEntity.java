/*
 * Wraps another HttpEntity through HttpEntityWrapper, which forwards length, type and content to
 * it. writeTo passes the stream straight to the wrapped entity, with no counting or progress
 * reporting.
 */
package app.transfer;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public final class ProgressEntity extends HttpEntityWrapper {
	//------------------------------------------------------------------------------------------------------------
	private FileUploader owner;

	//------------------------------------------------------------------------------------------------------------
	private ProgressEntity(FileUploader owner, HttpEntity wrapped) {
		super(wrapped);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		super.writeTo(out);
	}
}
