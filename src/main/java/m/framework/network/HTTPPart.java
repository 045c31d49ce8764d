/*
 * Base for request body parts: each subclass supplies a stream and its byte length, which are
 * wrapped in an Apache InputStreamEntity.
 */
package m.framework.network;

import java.io.InputStream;

import org.apache.http.entity.InputStreamEntity;

public abstract class HTTPPart {
	
	protected abstract InputStream getInputStream();
	
	protected abstract long length();
	
	/**
	 * The stream is opened before the length is read; both come from the subclass.
	 */
	public InputStreamEntity getInputStreamEntity(){
		InputStream in = getInputStream();
		long length = length();
		return new InputStreamEntity(in, length);
	}
}
