/*
 * Defines one callback, onUploadDone, taking no arguments and returning nothing.
 */
package app.transfer;

public interface UploadCallback {
	public void onUploadDone();
}
