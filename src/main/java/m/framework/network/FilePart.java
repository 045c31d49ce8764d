/*
 * An HTTP body part read from a file set through either setFile overload. Each getInputStream call
 * opens a new stream, and the length is the file's size on disk.
 */
package m.framework.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FilePart extends HTTPPart {

	private File file;
	
	@Override
	protected InputStream getInputStream() {
		try {
			return new FileInputStream(file);
		} catch (Throwable t) {
			// Rethrows failures such as a missing file, unchanged and unchecked. sneakyThrow never
			// returns; the throw only ends the method.
			throw sneakyThrow(t);
		}
	}
	
	@Override
	protected long length() {
		return file.length();
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setFile(String filePath) {
		this.file = new File(filePath);
	}

	@Override
	public String toString() {
		return file.toString();
	}

	// rethrows the exception unchanged, even if it is checked
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
