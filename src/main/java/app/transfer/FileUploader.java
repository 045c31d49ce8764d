/*
 * Drives a two-step upload of the in-memory buffer. Step 1 runs HashCheckTask, whose reply fills
 * token, key and url. Step 2 passes these to a FileUploadTask, which posts the bytes and sets
 * fileId. Both tasks call back into this object's nextStep, failInternal or failServer and update
 * its bytesDone and adjust for progress.
 */
package app.transfer;

import app.im.data.SessionManager;
import app.emoticon.EmoticonText;
import am.imsdk.util.SdkEnvironment;

import imsdk.data.IMMyself.LoginStatus;

public final class FileUploader extends TransferBase {
	//------------------------------------------------------------------------------------------------------------
	private static String boundary = "----WebKitFormBoundaryLL7ybo6JOpDyMqfb";
	//------------------------------------------------------------------------------------------------------------
	public byte[]	buffer = null;			// In
	public String	fileId = "";			// Out

	//------------------------------------------------------------------------------------------------------------
	String token = "";
	String key = "";
	String url = "";

	//------------------------------------------------------------------------------------------------------------
	public FileUploader() {
		maxStep = 2;
		timeoutSeconds = 20;
	}

	//------------------------------------------------------------------------------------------------------------
	@Override
	public final void onInit() {
		// Nothing
	}

	@Override
	public final void start() {
		// Refuses to start without a non-empty buffer, since both tasks send it and size progress
		// from it.
		if (buffer == null) {
			EmoticonText.error();
		} else if (buffer.length == 0) {
			EmoticonText.error();
		} else {
			super.start();
		}
	}

	@Override
	public final long getTotalSize() {
		// Starts at 1 rather than 0, so the tasks' progress ratios stay finite when buffer is
		// null.
		long length = 1;
		
		// 2109 is the sum of the estimates 101, 538, 701 and 769 that the tasks subtract into
		// adjust, and 44 and 63 match the other two. Once each step has run once, the total
		// therefore equals the payload plus the real byte counts.
		if (buffer == null)
			EmoticonText.error();
		else {
			// Payload plus the estimated request and response overhead
			length = buffer.length + 2109 + 44 + 63 + adjust;
		}
		
		return length;
	}

	@Override
	public final void onFailed(String reason) {
		// Nothing
	}

	@Override
	public final void onFinished() {
		// Nothing
	}

	@Override
	public final void validate() {
		if (buffer == null) {					// No input
			failInternal();
		} else if (buffer.length == 0) {		// Empty input
			failInternal();
		} else if (buffer.length > 256 * 1024) {
			String message = "mBuffer.length:" + buffer.length;
			EmoticonText.error(message);
			failWithMessage("File to Upload is Over Size.");
		} else if (SessionManager.getInstance().getUid() == 0) {
			failInternal();
		} else if (SessionManager.getInstance().getLoginStatus() != LoginStatus.Logined) {
			failInternal();
		}
	}
		
	@Override
	public final void runStep(int step) {
		switch (step) {
			case 1:
				new HashCheckTask(this).execute(buffer);
				break;
			
			case 2:
				// HashCheckTask's onPostExecute sets these before calling nextStep; an empty one
				// means step 1 gave no usable reply.
				if (token.length() == 0) {
					failInternal();
				} else if (key.length() == 0) {
					failInternal();
				} else if (url.length() == 0) {
					failInternal();
				} else {
					FileUploadTask task = new FileUploadTask(this);
					task.token = token;
					task.key = key;
					task.url = url;
					
					task.execute(buffer);
				}
				break;
		}
	}
}
