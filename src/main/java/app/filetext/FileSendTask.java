/*
 * Sends a team message, uploading file content first when there is any. In step 1, a text body
 * longer than maxInlineLength is saved to a TextFileRecord and replaced by a separate file-text
 * message carrying the record key. The upload bytes come from Digest.encode of the record's source
 * path, or for audio and photo from their caches. The FileUploader's done listener re-keys the
 * local data and advances to step 2. Step 2 sends fileMessage if one exists, else the original
 * message, through a SystemMessageSendTask. The original's readStatus tracks progress: 1 on start,
 * 0 on finish, -1 on failure.
 */
package app.filetext;

import app.account.action.BaseAction;
import app.transfer.FileUploader;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageType;
import app.message.team.TeamMessageCache;
import app.audio.AudioCache;
import app.audio.AudioFile;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import am.common.lib.storage.cache.Digest;
import am.imsdk.lib.core.util.EventBus;

import java.io.UnsupportedEncodingException;

public final class FileSendTask extends BaseAction {
	/**
	 * Matches the 400-character limit enforced by SystemMessageSendTask, so any body kept inline
	 * passes that check.
	 */
	private static int maxInlineLength = 400;
	/**
	 * Set in step 1 only for over-long text; FileSendDoneListener sets it to message itself for
	 * audio and photo, and it stays null for inline text.
	 */
	TeamMessage fileMessage;
	private byte[] fileBytes;

	public TeamMessage message;
	public FileSendTask() {
		maxStep = 2;
	}
	@Override
	public final void validate() {

		if (message == null) {
			failInternal();
		}else if (message.type == null) {
			//消息类型无效
			failInternal();
		}else if (message.type == TeamMessageType.Unit) {
			failInternal();
		}else if (message.available) {
			failInternal();
		}else if (!Validator.isValidTeamId(message.teamId)) {
			failInternal();
		}else {
			// Sender and body length are not checked here: long bodies are split off in step 1,
			// and the sender is checked when step 2 sends.
			if (message.body == null) {
				message.body = "";
			}

			if (message.timestamp == 0L) {
				//消息时间无效
				failInternal();
			}
		}

	}

	@Override
	public final void runStep(int step) {
		switch (step) {
		case 1:
			switch (message.type) {
				case Normal:
				case Custom:
					// Example: a 401-character body goes into a file, while a 400-character body
					// skips the upload and moves straight to step 2, which sends it as is.
					if (message.body.length() > maxInlineLength) {
						TextFileRegistry registry = TextFileRegistry.getInstance();
						TextFileRecord record = registry.createRecord(message.body);
						record.saveFile();

						try {
							// UTF8 is a standard charset on every Java runtime; if encoding is
							// still refused, the task fails.
							fileBytes = Digest.encode(record.sourcePath).getBytes("UTF8");
						}catch (UnsupportedEncodingException uee) {
							uee.printStackTrace();
							failInternal();
							return;
						}

						fileMessage = new TeamMessage();
						fileMessage.senderId = SessionManager.getInstance().getDisplayName();
						fileMessage.teamId = message.teamId;
						fileMessage.timestamp = message.timestamp;
						if (message.type == TeamMessageType.Normal) {
							fileMessage.type = TeamMessageType.NormalFileText;
						}else {
							fileMessage.type = TeamMessageType.CustomFileText;
						}
						//这个消息的content放的是文本文件记录的key
						fileMessage.body = record.key;
					}else {
						nextStep();
						return;
					}
					break;
				case Audio:
					//audio
					AudioCache audioCache = AudioCache.getInstance();
					AudioFile audioFile = audioCache.getAudioFile(message.getFileId());
					// Data is read from disk only when the cached copy is empty, and a failed read
					// fails the task; a file missing on disk is then written from the cached data.
					if ((audioFile.data == null || audioFile.data.length == 0)&&(!audioFile.readFromFile())) {
						failInternal();
						return;
					}

					if (!audioFile.isLocalFileExist()) {
						audioFile.saveFile();
					}

					this.fileBytes = audioFile.data;
					break;
				case Photo:
					//图片
					ImageCache imageCache = ImageCache.getInstance();
					ImageFile imageFile = imageCache.getImage(message.getFileId());
					if ((imageFile.getBytes() == null || imageFile.getSize() == 0)&&(!imageFile.readFromFile())) {
						failInternal();
						return;
					}

					if (!imageFile.isLocalFileExist()) {
						imageFile.saveFile();
					}

					this.fileBytes = imageFile.getBytes();
					break;
				// Other types have nothing to upload and go straight to step 2.
				default:
					nextStep();
					return;
			}
			//上传文件
			FileUploader fileUploader = new FileUploader();
			fileUploader.messageListener = new FileUploadCallback(this);
			fileUploader.doneEndListener = new FileSendDoneListener(this, fileUploader);
			fileUploader.buffer = fileBytes;
			fileUploader.start();
			break;
		case 2:
			SystemMessageSendTask send_file_message_task = new SystemMessageSendTask();

			// For inline text fileMessage is null, so the original is sent; for audio and photo it
			// is the original message itself.
			if (fileMessage != null) {
				send_file_message_task.message = fileMessage;
			}else {
				send_file_message_task.message = this.message;
			}

			send_file_message_task.doneEndListener = new FileSendStartListener(this);
			send_file_message_task.messageListener = new FileUploadFailureCallback(this);
			send_file_message_task.start();
			break;
		}
	}

	@Override
	public final void onFailed(String error) {
		message.readStatus = -1;
		message.saveFile();
		EventBus.getInstance().post(message.getContentType());
		SessionManager.getInstance();
		SessionManager.warmUp();
	}

	@Override
	public final void start() {
		if(message == null){
			failInternal();
		}else{
			super.start();
			// readStatus 1 is the in-progress value, which onFinished replaces with 0 and onFailed
			// with -1.
			message.readStatus = 1;
			message.saveFile();
		}
	}

	@Override
	public final void onFinished() {
		//消息的内容长度
		if (message.body.length() > 400) {
			fileMessage.readStatus = 0;
			fileMessage.saveFile();
			message.serverId = fileMessage.serverId;
			message.sendTime = fileMessage.sendTime;
		}

		// The original message, not the file message, is cached and saved with readStatus 0.
		TeamMessageCache messageCache = TeamMessageCache.getInstance();
		messageCache.cacheMessage(message);

		message.readStatus = 0;
		message.saveFile();
		EventBus.getInstance().post(message.getContentType());
	}
}
