/*
 * Sends one outgoing chat message in two steps, with maxStep set to 2. In step 1, a Normal or
 * Custom body over 400 characters is saved as a cached text file and uploaded, and Audio or Photo
 * data is taken from its cache and uploaded. StepCallback then re-keys the cached copy under the
 * returned file id and calls nextStep. Step 2 sends fileMessage if it is set, else message,
 * through ContactSendTask. Each of start, onFinished and onFailed sets readStatus (1, 0 or -1) and
 * saves the message.
 */
package app.filetext;

import app.account.action.BaseAction;
import app.audio.AudioCache;
import app.audio.AudioFile;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageCache;
import app.message.chat.ChatMessageType;
import app.transfer.FileUploader;

import am.common.lib.storage.cache.Digest;
import am.imsdk.lib.core.util.EventBus;

import java.io.UnsupportedEncodingException;

public final class FileTextTransfer extends BaseAction {

    /**
     * Shared by all instances and null until typeOrdinalMap first runs.
     */
    private static int[] typeOrdinals;

    /**
     * Must be set before start, which fails at once when it is null.
     */
    public ChatMessage message;

    /**
     * Sent in step 2 in place of message when set. It is either the NormalFileText or
     * CustomFileText copy built in runStep, or message itself after an audio or photo upload. It
     * is package-visible so StepCallback can read and set it.
     */
    ChatMessage fileMessage;
    private byte[] fileBytes;

    public FileTextTransfer() {
        maxStep = 2;
    }

    // Switch map over the ChatMessageType ordinals
    private static int[] typeOrdinalMap() {
        // Maps each ChatMessageType ordinal to a fixed case number used by the switches, for
        // example Photo to 4. A constant not listed keeps 0 and so reaches the default branch.
        int[] map = typeOrdinals;
        if (map == null) {
            map = new int[ChatMessageType.values().length];

            // A constant missing from the enum at run time throws NoSuchFieldError; it is skipped
            // so the rest of the map is still filled.
            try {
                map[ChatMessageType.Audio.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.Custom.ordinal()] = 17;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.CustomFileText.ordinal()] = 18;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.File.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.IMSDKAgreeToFriendRequest.ordinal()] = 10;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.IMSDKBlacklist.ordinal()] = 12;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.IMSDKFriendRequest.ordinal()] = 9;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.IMSDKGroupNoticeBeAdded.ordinal()] = 15;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.IMSDKGroupNoticeBeRemoved.ordinal()] = 16;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.IMSDKNotice.ordinal()] = 13;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.IMSDKNoticeFileText.ordinal()] = 14;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.IMSDKRejectToFriendRequest.ordinal()] = 11;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.Normal.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.NormalFileText.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.Photo.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.System.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.Unit.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }

            try {
                map[ChatMessageType.Video.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }

            typeOrdinals = map;
        }

        return map;
    }

    @Override
    public final void runStep(int i) {
        switch(i) {
            case 1:
                // Cases 1 and 17 are Normal and Custom, 3 is Audio and 4 is Photo. Any other type
                // has nothing to upload.
                switch(typeOrdinalMap()[this.message.type.ordinal()]) {
                    case 1:
                    case 17:
                        // A body of up to 400 characters is sent as it is, and 401 or more takes
                        // the file path below. validate has already turned a null body into an
                        // empty one.
                        if (this.message.body.length() <= 400) {
                            nextStep();
                            return;
                        }

                        // Long texts are stored and uploaded as a text file
                        CachedTextFile textFile = TextFileCache.getInstance().createEntry(this.message.body);
                        // Written to disk before the upload so StepCallback can find it with
                        // isLocalFileExist and move it to the new key.
                        textFile.saveFile();

                        try {
                            // The uploaded bytes are the UTF-8 form of Digest.encode applied to
                            // sourcePath, which here holds the message body.
                            this.fileBytes = Digest.encode(textFile.sourcePath).getBytes("UTF8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            this.failInternal();
                            return;
                        }

                        this.fileMessage = new ChatMessage();
                        this.fileMessage.senderId = SessionManager.getInstance().getDisplayName();
                        this.fileMessage.peerName = this.message.peerName;
                        // The file-text message keeps the original id, time and peer. Normal becomes
                        // NormalFileText, and Custom becomes CustomFileText.
                        this.fileMessage.localId = this.message.localId;
                        this.fileMessage.timestamp = this.message.timestamp;
                        if (this.message.type == ChatMessageType.Normal) {
                            this.fileMessage.type = ChatMessageType.NormalFileText;
                        } else {
                            this.fileMessage.type = ChatMessageType.CustomFileText;
                        }
                        // Holds the cache key, not the text. StepCallback looks the entry up by
                        // this key after the upload.
                        this.fileMessage.body = textFile.fileKey;
                        break;
                    case 3:
                        AudioFile audioFile = AudioCache.getInstance().getAudioFile(this.message.getFileId());
                        // Audio with no data in memory fails the action, and nothing is read back
                        // from disk.
                        if (audioFile.data != null && audioFile.data.length != 0) {
                            // Saved locally if it is not already there, so StepCallback can remove
                            // it and save it again under the new file id.
                            if (!audioFile.isLocalFileExist()) {
                                audioFile.saveFile();
                            }
                            this.fileBytes = audioFile.data;
                            break;
                        }
                        this.failInternal();
                        return;
                    case 4:
                        ImageFile imageFile = ImageCache.getInstance().getImage(this.message.getFileId());
                        // Unlike audio, a photo with missing or empty bytes gets one more try
                        // through readFromFile before the action fails.
                        if (imageFile.getBytes() != null && imageFile.getSize() != 0L || imageFile.readFromFile()) {
                            if (!imageFile.isLocalFileExist()) {
                                imageFile.saveFile();
                            }
                            this.fileBytes = imageFile.getBytes();
                            break;
                        }
                        this.failInternal();
                        return;
                    default:
                        nextStep();
                        return;
                }

                // Only the text, audio and photo branches that set fileBytes reach this point. A
                // failed upload goes to failWithMessage and a successful one to StepCallback.
                FileUploader uploader = new FileUploader();
                uploader.failedListener = new FailedListener(this);
                uploader.doneListener = new StepCallback(this, uploader);
                uploader.buffer = this.fileBytes;
                uploader.start();
                break;
            case 2:
                ContactSendTask sendTask = new ContactSendTask();
                // A short text, or a type with no upload, sends the original message.
                sendTask.message = this.fileMessage != null ? this.fileMessage : this.message;
                sendTask.doneEndListener = new DoneEndListener(this);
                sendTask.failedListener = new ForwardFailedListener(this);
                sendTask.start();
                break;
            default:
                break;
        }

    }

    @Override
    public final void onFailed(String reason) {
        // -1 marks the send as failed. The message is saved and its content type is posted on the
        // EventBus.
        this.message.readStatus = -1;
        this.message.saveFile();
        EventBus.getInstance().post(this.message.getContentType());
    }

    @Override
    public final void start() {
        if (this.message == null) {
            this.failInternal();
        } else {
            // super.start() runs before the status change. readStatus 1 is persisted while the
            // send runs, and a failed save fails the action.
            super.start();
            this.message.readStatus = 1;
            if (!this.message.saveFile()) {
                this.failInternal();
                return;
            }
        }

    }

    @Override
    public final void validate() {
        // The checks run in order and the first one that fails calls failInternal: a null message
        // or type, the Unit type, a message already marked available, or an invalid peer name.
        if (this.message == null) {
            this.failInternal();
        } else if (this.message.type == null) {
            this.failInternal();
        } else if (this.message.type == ChatMessageType.Unit) {
            this.failInternal();
        } else if (this.message.available) {
            this.failInternal();
        } else if (!Validator.isValidCustomUserId(this.message.peerName)) {
            this.failInternal();
        } else {
            if (this.message.body == null) {
                this.message.body = "";
            }

            // An invalid sender id is replaced with the session display name, and any other sender
            // is then rejected. Only the current user's messages go out.
            if (!Validator.isValidCustomUserId(this.message.senderId)) {
                this.message.senderId = SessionManager.getInstance().getDisplayName();
            }

            if (!this.message.senderId.equals(SessionManager.getInstance().getDisplayName())) {
                this.failInternal();
            } else if (this.message.localId == 0L) {
                this.failInternal();
            }
        }

    }

    @Override
    public final void onFinished() {
        // Uses the same 400-character limit as runStep, so for a long Normal or Custom body
        // fileMessage is the copy built there. Its sendTime and file id are copied back onto
        // message, which is then cached, set to readStatus 0 and saved.
        if (this.message.body.length() > 400) {
            this.fileMessage.readStatus = 0;
            this.fileMessage.saveFile();
            this.message.sendTime = this.fileMessage.sendTime;
            this.message.setFileId(this.fileMessage.getFileId());
        }

        ChatMessageCache.getInstance().cacheMessage(this.message);
        this.message.readStatus = 0;
        this.message.saveFile();
        EventBus.getInstance().post(this.message.getContentType());
    }
}
