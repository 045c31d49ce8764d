/*
 * Methods for asking whether a recording was canceled and for reporting entry into the record area
 * and release.
 */
package app.chat;

public interface VoiceRecordCallback {
	public boolean isCanceled();
	public void onEnterRecordArea();
	public void onRelease();
}
