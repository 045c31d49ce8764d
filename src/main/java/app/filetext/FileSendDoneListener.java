/*
 * Runs after a FileUploader completes and moves locally stored content to the server-assigned file
 * id. For text it re-keys the TextFileRecord behind the separate file message. For audio and photo
 * it re-keys the cached file and makes the original message the file message. Afterwards the file
 * message takes the new file id and the task advances to its sending step.
 */
package app.filetext;

import app.account.action.ActionDoneEndListener;
import app.transfer.FileUploader;
import app.audio.AudioCache;
import app.audio.AudioFile;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;

final class FileSendDoneListener implements ActionDoneEndListener {
	private final FileUploader fileTask;
	private FileSendTask task;
	FileSendDoneListener(FileSendTask task2, FileUploader fileUploadTask) {
		this.task = task2;
		this.fileTask = fileUploadTask;
	}

	@Override
	public final void onActionDoneEnd() {

		switch (task.message.type) {
		case Normal:
		case Custom:
			if (task.fileMessage == null) {
				task.failInternal();
				return;
			} else {
				TextFileRegistry textFileRegistry = TextFileRegistry.getInstance();
				TextFileRecord record = textFileRegistry.getRecord(task.fileMessage.getFileId());
				if (record == null) {
					task.failInternal();
					return;
				}

				if (!record.isLocalFileExist()) {
					task.failInternal();
					return;
				}

				// The record is reloaded from disk, renamed in the registry, given the new key and
				// saved, so the registry key and record.key stay equal.
				record.readFromFile();
				textFileRegistry.renameRecord(record.key, fileTask.fileId);
				record.key = fileTask.fileId;
				record.saveFile();
			}
			break;
		case Audio:
			task.fileMessage = task.message;
			AudioCache audioCache = AudioCache.getInstance();
			AudioFile audioFile = audioCache.getAudioFile(task.message.getFileId());
			// The file under the old name is removed before the cache rename and the save under
			// the uploaded id.
			audioFile.removeFile();
			audioCache.rekey(audioFile.name, fileTask.fileId);
			audioFile.name = fileTask.fileId;	
			audioFile.saveFile();
			break;
		case Photo:
			task.fileMessage = task.message;
			ImageCache imageCache = ImageCache.getInstance();
			ImageFile imageFile = imageCache.getImage(task.message.getFileId());
			imageFile.removeFile();
			imageCache.renameImage(imageFile.fileName, fileTask.fileId);
			imageFile.fileName = fileTask.fileId;
			imageFile.saveFile();
			break;
		default:
			task.failInternal();
			return;
		}

		if (task.fileMessage == null) {
			task.failInternal();
		} else {
			task.fileMessage.setFileId(fileTask.fileId);
			task.nextStep();
		}
	}
}
