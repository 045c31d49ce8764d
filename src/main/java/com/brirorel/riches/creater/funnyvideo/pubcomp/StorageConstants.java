/*
 * Holds the path of the external storage root plus a trailing separator, computed once when the
 * interface is initialized.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.os.Environment;

import java.io.File;

public interface StorageConstants {

	public final static String storageRootPath = Environment
			.getExternalStorageDirectory() + File.separator + "";
}
