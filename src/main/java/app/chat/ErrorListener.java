/*
 * Callback that receives an error as a message string.
 */
package app.chat;

public interface ErrorListener {
	public void onError(String message);
}
