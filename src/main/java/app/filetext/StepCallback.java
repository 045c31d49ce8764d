/*
 * Completes step 1 of a FileTextTransfer when its FileUploader succeeds. It uses the same case
 * numbers as the transfer to move the cached payload from its temporary key to the uploader's
 * fileId. The payload is a text entry in TextFileCache for Normal or Custom, an audio file in
 * AudioCache, or an image in ImageCache. It then stores fileId on the owner's fileMessage and
 * calls nextStep. A missing piece or an unhandled type calls failInternal instead.
 */
package app.filetext;

import app.account.action.ActionDoneListener;
import app.audio.AudioCache;
import app.audio.AudioFile;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import app.message.chat.ChatMessageType;
import app.transfer.FileUploader;

final class StepCallback implements ActionDoneListener {
    /**
     * Filled on first use with the same numbers as FileTextTransfer's map. The two maps must match
     * for the cases to agree.
     */
    private static int[] typeOrdinals;
    private FileTextTransfer owner;
    /**
     * The uploader whose fileId is read once it finishes.
     */
    private final FileUploader task ;

    StepCallback(FileTextTransfer fileTextTransfer, FileUploader fileUploader) {
        owner = fileTextTransfer;
        task = fileUploader;
    }

    // Switch map over the ChatMessageType ordinals
    private static int[] typeOrdinalMap() {
        int[] map = typeOrdinals;
        if (map == null) {
            map = new int[ChatMessageType.values().length];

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
    public final void onActionDone() {
        ImageFile imageFile;
        AudioFile audioFile;
        // Case number of the message type: 1 for Normal, 17 for Custom, 3 for Audio and 4 for
        // Photo.
        int i = typeOrdinalMap()[owner.message.type.ordinal()];
        switch (i) {
            case 1:
            case 17:
                // For text, fileMessage exists only when runStep took the long-body path. Without
                // it there is nothing to re-key.
                if (owner.fileMessage == null) {
                    owner.failInternal();
                    return;
                } else {
                    // fileMessage.body holds the temporary numeric key from createEntry. getEntry
                    // also builds and caches an entry for a key it has not seen before.
                    CachedTextFile fileEntry = TextFileCache.getInstance().getEntry(owner.fileMessage.body);
                    if (fileEntry == null) {
                        owner.failInternal();
                        return;
                    } else if (!fileEntry.isLocalFileExist()) {
                        owner.failInternal();
                        return;
                    } else {
                        // generateLocalFullPath derives the local name from fileKey. The old file
                        // is therefore removed while the old key is still set, and the entry is
                        // then moved to task.fileId in the map and saved under the new name. For
                        // example, key "3" becomes the upload's fileId.
                        fileEntry.removeFile();
                        TextFileCache.getInstance().renameEntry(fileEntry.fileKey, task.fileId);
                        fileEntry.fileKey = task.fileId;
                        fileEntry.saveFile();
                        break;
                    }
                }
            case 3:
                // Audio and photo messages carry the payload themselves, so the original message
                // becomes fileMessage and is the one sent in step 2.
                owner.fileMessage = owner.message;
                audioFile = AudioCache.getInstance().getAudioFile(owner.message.getFileId());
                // Same order as the text case: remove under the old name, re-key the cache,
                // rename, then save again.
                audioFile.removeFile();
                AudioCache.getInstance().rekey(audioFile.name, task.fileId);
                audioFile.name = task.fileId;
                audioFile.saveFile();
                break;
            case 4:
                owner.fileMessage = owner.message;
                imageFile = ImageCache.getInstance().getImage(owner.message.getFileId());
                imageFile.removeFile();
                ImageCache.getInstance().renameImage(imageFile.fileName, task.fileId);
                imageFile.fileName = task.fileId;
                imageFile.saveFile();
                break;
            default:
                owner.failInternal();
                return;
        }
        // Also guards the text case. fileId is written onto the message that step 2 sends before
        // the transfer moves on.
        if (owner.fileMessage == null) {
            owner.failInternal();
        } else {
            owner.fileMessage.setFileId(task.fileId);
            owner.nextStep();
        }
    }
}
