/*
 * Holds one full-size image, named by fileName, as a decoded bitmap and its encoded bytes. Each is
 * kept in a soft reference, so either can be cleared under memory pressure. The getters rebuild
 * what is missing: the bitmap from the bytes, or both from the file. generateLocalFullPath turns
 * the name into file names. saveFile writes the bytes, or encodes the bitmap as JPEG when only the
 * bitmap is left.
 */
package app.image.cache;

import app.emoticon.EmoticonText;
import am.common.lib.storage.cache.CacheFile;
import am.common.lib.storage.cache.Digest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

public final class ImageFile extends CacheFile {
	public String fileName = "";

	/**
	 * The two references are cleared independently, so every reader checks both before deciding
	 * whether to decode or read the file.
	 */
	private SoftReference bitmapRef = new SoftReference<>(null);
	private SoftReference bytesRef = new SoftReference<>(null);

	/**
	 * Zero means no bitmap has been decoded yet; getWidth and getHeight then read the file to
	 * learn the size.
	 */
	private int width = 0;
	private int height = 0;

	public ImageFile() {
		super();
		this.addDirectory("II");
		this.addDecryptedDirectory("IMImage");
		mIsStreamData = true;
	}

	/**
	 * 获取 Bitmap。
	 */
	public Bitmap getBitmap() {
		Bitmap result;
		// The file is read only when both references are empty; if the bytes survived, decoding
		// them below avoids disk access.
		if (bitmapRef.get() == null && bytesRef.get() == null) {
			readFromFile();
		}
		// The length check skips decoding an empty array, and a failed decode leaves width and
		// height unchanged.
		if (bitmapRef.get() == null && bytesRef.get() != null && ((byte[]) bytesRef.get()).length != 0) {
			result = BitmapFactory
					.decodeByteArray((byte[]) bytesRef.get(), 0, ((byte[]) bytesRef.get()).length);
			bitmapRef = new SoftReference<>(result);
			if (result != null) {
				width = result.getWidth();
				height = result.getHeight();
			}
		}
		return (Bitmap) bitmapRef.get();
	}

	/**
	 * 设置 Bitmap。
	 */
	public void setBitmap(Bitmap bitmap) {
		// Same-object calls are ignored; otherwise the size is taken from the new bitmap so
		// getWidth needs no file read.
		if (bitmapRef.get() != bitmap) {
			bitmapRef = new SoftReference<>(bitmap);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}
	}

	/**
	 * 设置字节数据。
	 */
	public void setBytes(byte[] bytes) {
		if (bytesRef.get() != bytes)
			bytesRef = new SoftReference<>(bytes);
	}

	/**
	 * 获取字节数据。
	 */
	public byte[] getBytes() {
		// Returns an empty array rather than null when the bytes were never set or were cleared.
		byte[] bytes = (byte[]) this.bytesRef.get();
		if (bytes == null)
			bytes = new byte[0];
		return bytes;
	}

	/**
	 * 获取字节数据大小。
	 */
	public long getSize() {
		// Measures only the bytes held in memory, so it reports 0 once they are cleared, even if
		// the file exists.
		long bytes = bytesRef.get() == null ? 0L : ((byte[]) bytesRef.get()).length;
		return bytes;
	}

	/**
	 * 获取图像文件的本地 Uri。
	 */
	public Uri getUri() {
		return Uri.fromFile(new File(getLocalFullPath()));
	}

	public int getWidth() {
		if (width <= 0) {
			if (bitmapRef != null && width == 0)
				EmoticonText.error();
			readFromFile();
		}
		return width;
	}

	public int getHeight() {
		if (height <= 0) {
			if (bitmapRef != null && height == 0)
				EmoticonText.error();
			readFromFile();
		}
		return height;
	}

	@Override
	public final boolean generateLocalFullPath() {
		boolean result;
		if (fileName.length() == 0) {
			result = false;
		} else {
			// An empty name gives no path. Otherwise the stored file is named by the digest of
			// fileName and the decrypted copy by the name plus ".jpg", for example "42.jpg".
			mLocalFileName = Digest.digest(fileName);
			mDecryptedLocalFileName = fileName + ".jpg";
			result = true;
		}
		return result;
	}

	@Override
	public final boolean readFromFile() {
		boolean result = false;

		if (!generateLocalFullPath()) {
			EmoticonText.error();
		} else if (isLocalFileExist()) {
			File file = new File(getLocalFullPath());

			FileInputStream fileInputStream;
			try {
				fileInputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				EmoticonText.error();
				return result;
			}
			byte[] bytes;
			try {
				// The buffer is sized from available(), then filled by a single read.
				bytes = new byte[fileInputStream.available()];
				fileInputStream.read(bytes);
				fileInputStream.close();
			} catch (IOException e) {
				try {
					fileInputStream.close();
				} catch (IOException ignored) {
				}
				return result;
			}
			bytesRef = new SoftReference<>(bytes);

			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			// On a failed decode the bytes are kept but the bitmap reference is cleared, and the
			// method returns false.
			if (bitmap == null) {
				bitmapRef.clear();
			} else {
				bitmapRef = new SoftReference<>(bitmap);
				width = bitmap.getWidth();
				height = bitmap.getHeight();
			}
			result = bitmap != null;
		}
		return result;
	}

	@Override
	public final boolean saveFile() {
		boolean result;

		if (!generateLocalFullPath()) {
			EmoticonText.error();
			result = false;
		} else {
			// Stored bytes are written as they are, which avoids a second lossy JPEG encoding.
			byte[] bytes = (byte[]) bytesRef.get();
			if (bytes != null) {
				result = protectedWriteToFile(bytes, getLocalFullPath());
			} else {
				Bitmap bitmap = (Bitmap) bitmapRef.get();
				if (bitmap == null) {
					EmoticonText.error();
					result = false;
				} else {
					FileOutputStream fileOutputStream;
					try {
						fileOutputStream = new FileOutputStream(getLocalFullPath());
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						EmoticonText.error();
						return false;
					}

					// Fallback when only the bitmap is left: it is encoded at quality 50, the same
					// setting addBitmap uses.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
					try {
						fileOutputStream.flush();
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
						EmoticonText.error();
						result = false;
						return result;
					}
					result = true;
				}
			}
		}
		return result;
	}
}
