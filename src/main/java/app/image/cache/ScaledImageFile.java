/*
 * Holds one resized copy of an image at width×height, with its own files for each size.
 * readFromFile loads that copy from disk. If it is missing, readFromFile scales the original from
 * ImageCache or a larger thumbnail listed in ThumbIndex, then saves the result. saveFile writes
 * stored bytes, or encodes the bitmap and records the size in the index. fileName, width and
 * height must be set before any call that needs a path.
 */
package app.image.cache;

import app.emoticon.EmoticonText;
import am.common.lib.storage.cache.CacheFile;
import am.common.lib.storage.cache.Digest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Iterator;

public final class ScaledImageFile extends CacheFile {
	public String fileName = "";
	/**
	 * Set by ImageCache.getScaledImage before readFromFile; a zero width or height blocks path
	 * generation.
	 */
	public int height;

	public int width;

	private SoftReference bitmapRef = new SoftReference<>(null);
	private SoftReference bytesRef = new SoftReference<>(null);

	public ScaledImageFile() {
		super();
		this.addDirectory("II");
		this.addDecryptedDirectory("IMImage");
	}

	/**
	 * 获取 Bitmap。
	 */
	public Bitmap getBitmap() {
		Bitmap result;
		if (bitmapRef.get() == null && bytesRef.get() == null) {
			readFromFile();
		}
		// Unlike ImageFile, decoding does not change width or height; they stay the requested
		// size.
		if (bitmapRef.get() == null && bytesRef.get() != null && ((byte[]) bytesRef.get()).length != 0) {
			result = BitmapFactory
					.decodeByteArray((byte[]) bytesRef.get(), 0, ((byte[]) bytesRef.get()).length);
			bitmapRef = new SoftReference<>(result);
		}
		return (Bitmap) bitmapRef.get();
	}

	/**
	 * 设置 Bitmap。
	 */
	public void setBitmap(Bitmap bitmap) {
		bitmapRef = new SoftReference<>(bitmap);
	}

	/**
	 * 设置字节数据。
	 */
	public void setBytes(byte[] bytes) {
		bytesRef = new SoftReference<>(bytes);
	}

	/**
	 * 获取字节数据。
	 */
	public byte[] getBytes() {
		byte[] bytes = (byte[]) this.bytesRef.get();
		if (bytes == null) {
			bytes = new byte[0];
		}
		return bytes;
	}

	/**
	 * 获取字节数据大小。
	 */
	private long getSize() {
		long bytes = bytesRef.get() == null ? 0L : ((byte[]) bytesRef.get()).length;
		return bytes;
	}

	/**
	 * 获取缩略图的本地 Uri。
	 */
	public Uri getUri() {
		return Uri.fromFile(new File(getLocalFullPath()));
	}

	@Override
	public final boolean generateLocalFullPath() {
		boolean result = false;
		// An empty name fails without reporting an error, while a zero size is reported.
		if (fileName.length() != 0) {

			if (width == 0) {
				EmoticonText.error();
			} else if (height == 0) {
				EmoticonText.error();
			} else {
				// For example, fileName "42" at 120×80 gives Digest.digest("42") + "_120_80" and
				// "42_120_80.jpg", so each size has its own file.
				mLocalFileName = Digest.digest(fileName) + "_" + width + "_" + height;
				mDecryptedLocalFileName = fileName + "_" + width + "_" + height + ".jpg";
				result = true;
			}
		}
		return result;
	}

	@Override
	public final boolean readFromFile() {
		boolean result;
		FileInputStream fileInputStream;

		// Three sources, in order: an existing file of this size, the full-size original, then a
		// larger saved thumbnail.
		if (!generateLocalFullPath()) {
			result = false;
		} else if (isLocalFileExist()) {
			File file = new File(getLocalFullPath());

			try {
				fileInputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				EmoticonText.error();
				return false;
			}
			byte[] bytes;
			try {
				bytes = new byte[fileInputStream.available()];
				fileInputStream.read(bytes);
				fileInputStream.close();
			} catch (IOException e) {
				EmoticonText.error();
				try {
					fileInputStream.close();
				} catch (IOException closeException) {
					closeException.printStackTrace();
				}
				return false;
			}
			bytesRef = new SoftReference<>(bytes);

			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap == null) {
				EmoticonText.error();
				result = false;
			} else {
				bitmapRef = new SoftReference<>(bitmap);
				result = true;
			}
		} else {

			// The original is fetched through the shared cache, so loading it here also caches it.
			ImageFile imageFile = ImageCache.getInstance().getImage(fileName);
			if (imageFile.getBitmap() != null) {

				if (imageFile.getBytes() == null) {
					EmoticonText.error();
					result = false;
				} else {

					// Scales without bilinear filtering, to exactly the requested width and
					// height.
					Bitmap bitmap = Bitmap
							.createScaledBitmap(imageFile.getBitmap(), width, height, false);
					if (bitmap == null) {
						EmoticonText.error();
						result = false;
					} else {
						bitmapRef = new SoftReference<>(bitmap);

						// Encoded at quality 50 so bytes exist for saveFile and getBytes.
						ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)) {
							EmoticonText.error();
							try {
								byteArrayOutputStream.close();
								result = false;
								return result;
							} catch (IOException e) {
								e.printStackTrace();
								EmoticonText.error();
								result = false;
								return result;
							}
						}
						byte[] bytes = byteArrayOutputStream.toByteArray();

						// Because bytes are now set, saveFile takes its byte branch and writes
						// them directly.
						bytesRef = new SoftReference<>(bytes);

						try {
							byteArrayOutputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
							EmoticonText.error();
							result = false;
							return result;
						}

						// Writes the new copy to disk so later reads find it in the first branch.
						saveFile();
						result = true;
					}
				}
			} else { // 没有原图时，从不小于所需尺寸的已有缩略图缩放

				// Used only when the original bitmap is unavailable; the index lists sizes already
				// saved for this name, as keys like "200_150".
				ThumbIndex thumbIndex = new ThumbIndex();
				thumbIndex.fileName = fileName;
				if (!thumbIndex.readFromFile()) {
					result = false;
				} else {

					if (thumbIndex.index.keySet().size() == 0) {
						result = false;
					} else {

						Iterator iterator = thumbIndex.index.keySet().iterator();
						int tmpWidth = 0;
						int tmpHeight = 0;
						String[] segs;
						// Takes the first key in HashMap order whose width and height both reach
						// the request, not the smallest. For a 100×100 request with keys "80_80"
						// and "200_150", "80_80" is skipped and 200×150 is chosen. If none fits,
						// both sizes are reset to 0.
						do {
							if (!iterator.hasNext()) {
								tmpWidth = 0;
								tmpHeight = 0;
								break;
							}
							segs = ((String) iterator.next()).split("_");
							// A key that does not split into exactly two parts ends the whole read
							// with false.
							if (segs.length != 2) {
								EmoticonText.error();
								return false;
							}
							tmpWidth = Integer.parseInt(segs[0]);
							tmpHeight = Integer.parseInt(segs[1]);
						} while (tmpWidth < this.width || tmpHeight < this.height);

						if (tmpWidth == 0) {
							result = false;
						} else if (tmpWidth == this.width && tmpHeight == this.height) {
							EmoticonText.error();
							result = false;
						} else {

							// This lookup may itself read that thumbnail from disk or scale it
							// from yet another size.
							ScaledImageFile scaledImageFile = ImageCache.getInstance()
									.getScaledImage(fileName, tmpWidth, tmpHeight);
							if (scaledImageFile.getBitmap() == null) {
								EmoticonText.error();
								result = false;
							} else {

								Bitmap bitmap = Bitmap.createScaledBitmap(scaledImageFile.getBitmap(),
										this.width, this.height, false);

								ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
								if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 50,
										byteArrayOutputStream)) {
									EmoticonText.error();
									try {
										byteArrayOutputStream.close();
										result = false;
										return result;
									} catch (IOException e) {
										e.printStackTrace();
										EmoticonText.error();
										result = false;
										return result;
									}
								}

								byte[] bytes = byteArrayOutputStream.toByteArray();

								try {
									byteArrayOutputStream.close();
								} catch (IOException e) {
									e.printStackTrace();
									EmoticonText.error();
									result = false;
									return result;
								}

								// Only the bytes are kept on this path; getBitmap decodes them
								// when asked.
								bytesRef = new SoftReference<>(bytes);

								saveFile();
								result = true;
							}
						}
					}
				}
			}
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

			// The byte branch writes the file without touching the thumbnail index.
			if (bytesRef.get() != null) {
				result = protectedWriteToFile((byte[]) bytesRef.get(), getLocalFullPath());
			} else {

				if (bitmapRef.get() == null) {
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

					((Bitmap) bitmapRef.get())
							.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
					try {
						fileOutputStream.flush();
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
						EmoticonText.error();
						result = false;
						return result;
					}

					// Loads the existing index, if any, and adds this size; width 120 and height
					// 80 give the key "120_80".
					ThumbIndex thumbIndex = new ThumbIndex();
					thumbIndex.fileName = fileName;
					thumbIndex.readFromFile();
					String key = width + "_" + height;
					thumbIndex.index.put(key, true);
					result = thumbIndex.saveFile();
				}
			}
		}
		return result;
	}
}
