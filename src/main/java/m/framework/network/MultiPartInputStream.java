/*
 * Presents several streams as one, read in the order they were added. curStream indexes the stream
 * being read and moves forward when that stream reports its end.
 */
package m.framework.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MultiPartInputStream extends InputStream {
	
	private ArrayList<InputStream> streams;
	private int curStream;

	MultiPartInputStream() {
		streams = new ArrayList<InputStream>();
	}
	
	private boolean isEmpty(){
		// True when there are no streams or all of them are used up; reads then return -1.
		return streams == null || streams.size() <= 0 || curStream >= streams.size();
	}
	
	public void addInputStream(InputStream in){
		streams.add(in);
	}
	
	@Override
	public int available() throws IOException {
		if(isEmpty()) return 0;
		return streams.get(curStream).available();
	}
	
	@Override
	public void close() throws IOException {
		// Closes every stream, including those already read to the end.
		for(InputStream s : streams){
			s.close();
		}
	}
	
	@Override
	public int read() throws IOException {
		if(isEmpty()) return -1;
		int result = streams.get(curStream).read();
		while(result < 0){
			curStream ++;
			if(curStream < streams.size()){
				result = streams.get(curStream).read();
			}else
				break;
		}
		return result;
	}
	
	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		if(isEmpty()) return -1;
		// Moves to the next stream only when the current one returns -1. A short read returns
		// fewer bytes without topping them up from the next stream.
		int result = streams.get(curStream).read(buffer, offset, length);
		while(result < 0){
			curStream ++;
			if(curStream < streams.size()){
				result = streams.get(curStream).read(buffer, offset, length);
			}else
				break;
		}
		return result;
	}
	
	@Override
	public long skip(long byteCount) throws IOException {
		// Skipping is not supported; any call throws.
		throw new IOException();
	}
}
