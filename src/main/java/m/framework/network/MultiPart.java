/*
 * Joins child parts into one body, in append order. The stream chains the children's streams, the
 * length is the sum of their lengths, and toString joins their texts.
 */
package m.framework.network;

import java.io.InputStream;
import java.util.ArrayList;

public class MultiPart extends HTTPPart {
	
	private ArrayList<HTTPPart> parts;

	public MultiPart(){
		parts = new ArrayList<HTTPPart>();
	}
	
	public MultiPart append(HTTPPart part){
		parts.add(part);
		return this;
	}
	
	@Override
	protected InputStream getInputStream() {
		// Each call opens fresh streams for every child, so a FilePart child opens its file again.
		MultiPartInputStream in = new MultiPartInputStream();
		for(HTTPPart p : parts){
			in.addInputStream(p.getInputStream());
		}
		return in;
	}

	@Override
	protected long length() {
		long length = 0;
		for(HTTPPart p : parts){
			length += p.length();
		}
		return length;
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		for(HTTPPart p : parts){
			b.append(p.toString());
		}
		return b.toString();
	}
}
