/*
 * Base for chat and team messages, which keeps a lazily parsed JSON view of the message body.
 * Private type checks split behaviour between the ChatMessage and TeamMessage subclasses and the
 * type field of each. Public getters read typed fields from that JSON, such as a file id, an audio
 * duration, a group id and a user id. When a key is missing, most of them fall back to the raw
 * body and then to "" or 0, and they call EmoticonText.error() on a wrong message kind or an
 * invalid value. setFileId writes to the cached JSON and also rebuilds the body from it.
 */
package app.chat.model;

import app.emoticon.EmoticonText;
import app.im.data.Validator;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageType;
import app.user.UserInfoManager;

import am.common.lib.storage.cache.CacheFile;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMessage extends CacheFile {
    public boolean available;
    public JSONObject json;
    /**
     * getSenderUid reads this field as a custom user id.
     */
    public String localPath = "";
    public long sequence;
    public long sendTime;
    public long timestamp;
    /**
     * For file and group-event kinds this holds JSON text that ensureJson parses, and several
     * getters also test it directly as a plain id.
     */
    public String body = "";

    public BaseMessage() {
        super();
        this.mLevel = 2;
    }

    /**
     * Runs only when json is null. It first installs an empty object, so json is never null after
     * this call. Only audio, photo and file-text messages, and group membership events, go on to
     * parse the body.
     */
    private void ensureJson() {

        if (this.json == null) {
            this.json = new JSONObject();

            // message kinds without a JSON body keep the empty object
            if (this instanceof TeamMessage) {
                TeamMessage teamMessage = (TeamMessage) this;
                if (!this.isAudio() && !this.isPhoto() && !this.isFileText() && teamMessage.type != TeamMessageType.IMSDKGroupNewUser && teamMessage.type != TeamMessageType.IMSDKGroupUserRemoved) {
                    return;
                }
            }

            // An instance that is neither a ChatMessage nor a TeamMessage skips both filters and
            // always tries to parse the body.
            if (this instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) this;
                if (!this.isAudio() && !this.isPhoto() && !this.isFileText() && chatMessage.type != ChatMessageType.IMSDKGroupNoticeBeAdded && chatMessage.type != ChatMessageType.IMSDKGroupNoticeBeRemoved) {
                    return;
                }
            }

            if (this.body != null && this.body.length() != 0) {
                try {
                    // If parsing throws, json stays the empty object set above, so later key reads
                    // fail and the getters use their defaults.
                    this.json = new JSONObject(this.body);
                } catch (JSONException e) {
                    e.printStackTrace();
                    EmoticonText.error();
                }
            } else {
                EmoticonText.error();
            }
        }
    }

    /**
     * Non-audio messages give "". An audio message whose JSON lacks "format" defaults to "iLBC".
     */
    private String getFormat() {
        String format;
        if (!this.isAudio()) {
            EmoticonText.error();
            format = "";
        } else {
            JSONObject object = this.getJson();

            try {
                format = object.getString("format");
            } catch (JSONException e) {
                e.printStackTrace();
                format = "iLBC";
            }

        }

        return format;
    }

    /**
     * Gives 0.0 when the "height" key is missing or not numeric; getWidth below behaves the same
     * way for "width".
     */
    private double getHeight() {
        double height;
        try {
            height = this.getJson().getDouble("height");
        } catch (JSONException e) {
            e.printStackTrace();
            height = 0.0D;
        }

        return height;
    }

    private double getWidth() {
        double width;
        try {
            width = this.getJson().getDouble("width");
        } catch (JSONException e) {
            e.printStackTrace();
            width = 0.0D;
        }

        return width;
    }

    private boolean hasFileContent() {
        return this.isAudio() || this.isPhoto() || this.isFileText();
    }

    /**
     * Only TeamMessage new-user and user-removed types count here; ChatMessage group notices do
     * not.
     */
    private boolean isGroupUserEvent() {
        boolean result = false;
        if (this instanceof TeamMessage) {
            TeamMessage teamMessage = (TeamMessage) this;
            if (teamMessage.type == TeamMessageType.IMSDKGroupNewUser || teamMessage.type == TeamMessageType.IMSDKGroupUserRemoved) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Starts as true and clears it for any non-Audio ChatMessage or TeamMessage. Any other
     * subclass gives false and calls EmoticonText.error(); isPhoto follows the same pattern.
     */
    private boolean isAudio() {
        boolean result = true;
        if (this instanceof ChatMessage) {
            if (((ChatMessage) this).type != ChatMessageType.Audio) {
                result = false;
            }
        } else if (!(this instanceof TeamMessage)) {
            EmoticonText.error();
            result = false;
        } else if (((TeamMessage) this).type != TeamMessageType.Audio) {
            result = false;
        }

        return result;
    }

    private boolean isPhoto() {
        boolean result = true;
        if (this instanceof ChatMessage) {
            if (((ChatMessage) this).type != ChatMessageType.Photo) {
                result = false;
            }
        } else if (!(this instanceof TeamMessage)) {
            EmoticonText.error();
            result = false;
        } else if (((TeamMessage) this).type != TeamMessageType.Photo) {
            result = false;
        }

        return result;
    }

    /**
     * Both NormalFileText and CustomFileText count as file text, for chat and team messages alike.
     */
    private boolean isFileText() {
        boolean result = false;
        if (this instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) this;
            result = chatMessage.type == ChatMessageType.NormalFileText || chatMessage.type == ChatMessageType.CustomFileText;
        } else if (!(this instanceof TeamMessage)) {
            EmoticonText.error();
        } else {
            TeamMessage teamMessage = (TeamMessage) this;
            result = teamMessage.type == TeamMessageType.NormalFileText || teamMessage.type == TeamMessageType.CustomFileText;
        }

        return result;
    }

    public abstract String getContentType();

    /**
     * Resolves the uid by name through UserInfoManager, and gives 0 when localPath is not a valid
     * custom user id.
     */
    public long getSenderUid() {
        long result;
        if (!Validator.isValidCustomUserId(this.localPath)) {
            EmoticonText.error();
            result = 0L;
        } else {
            result = UserInfoManager.getInstance().getUidByName(this.localPath);
        }

        return result;
    }

    /**
     * An invalid id changes nothing. A valid id is stored under "fileID" in the cached JSON
     * itself.
     */
    public final void setFileId(String fileId) {
        if (!Validator.isValidFileId(fileId)) {
            EmoticonText.error();
        } else {
            try {
                this.getJson().put("fileID", fileId);
                // The body is built from a re-parsed copy, and org.json's put with null removes
                // "progress". As a result the body drops that key while the cached json keeps it.
                String updatedBody = (new JSONObject(this.getJson().toString())).put("progress", null).toString();
                this.body = updatedBody;
            } catch (JSONException e) {
                e.printStackTrace();
                EmoticonText.error();
            }
        }

    }

    /**
     * Any non-audio message gives 0 and calls EmoticonText.error().
     */
    public final long getAudioDuration() {
        long duration = 0L;
        if (this instanceof ChatMessage) {
            if (((ChatMessage) this).type != ChatMessageType.Audio) {
                EmoticonText.error();
                return duration;
            }
        } else if (!(this instanceof TeamMessage)) {
            EmoticonText.error();
            return duration;
        } else if (((TeamMessage) this).type != TeamMessageType.Audio) {
            EmoticonText.error();
            return duration;
        }

        if (this.json == null) {
            this.ensureJson();
        }

        if (this.json == null) {
            EmoticonText.error();
        } else {
            long durationMillis;
            try {
                durationMillis = this.json.getLong("durationInMilliSeconds");
            } catch (JSONException e) {
                e.printStackTrace();
                durationMillis = 0L;
            }

            // rounded to whole seconds, at least one
            long seconds = (500L + durationMillis) / 1000L;
            // The value is rounded to the nearest second: 1499 ms gives (500+1499)/1000 = 1, and
            // 1500 gives 2. 300 ms, or a missing key, computes to 0, which becomes 1.
            duration = seconds;
            if (seconds == 0L) {
                duration = 1L;
            }
        }

        return duration;
    }

    /**
     * Returns the cached object itself, so puts on the result change this message's JSON, and
     * setFileId depends on that.
     */
    public final JSONObject getJson() {
        JSONObject result;
        if (this.json != null) {
            result = this.json;
        } else {
            this.ensureJson();
            result = this.json;
        }

        return result;
    }

    /**
     * Only audio, photo or file-text messages carry a file id; any other kind gives "".
     */
    public final String getFileId() {
        String result;
        boolean hasFile;
        if (!this.isAudio() && !this.isPhoto() && !this.isFileText()) {
            hasFile = false;
        } else {
            hasFile = true;
        }

        if (!hasFile) {
            EmoticonText.error();
            result = "";
        } else {
            String fileId;
            try {
                fileId = this.getJson().getString("fileID");
            } catch (JSONException e) {
                e.printStackTrace();
                // When "fileID" is missing, the raw body is taken as the id, which still has to
                // pass isValidFileId.
                fileId = this.body;
            }

            if (!Validator.isValidFileId(fileId)) {
                EmoticonText.error();
                result = "";
            } else {
                result = fileId;
            }
        }

        return result;
    }

    /**
     * Only TeamMessage membership events have a uid here. A missing or zero "uid" key falls back
     * to looking up getCustomUserId() by name, and 0 is returned when that id is invalid.
     */
    public final long getUid() {
        long uid = 0L;
        if (!this.isGroupUserEvent()) {
            EmoticonText.error();
        } else {
            long jsonUid;
            try {
                jsonUid = this.getJson().getLong("uid");
            } catch (JSONException e) {
                e.printStackTrace();
                jsonUid = 0L;
            }

            if (jsonUid != 0L) {
                uid = jsonUid;
            } else {
                String customUserId = this.getCustomUserId();
                if (!Validator.isValidCustomUserId(customUserId)) {
                    EmoticonText.error();
                } else {
                    uid = UserInfoManager.getInstance().getUidByName(customUserId);
                }
            }
        }

        return uid;
    }

    public final String getGroupId() {
        String result;
        if (!(this instanceof ChatMessage)) {
            if (!(this instanceof TeamMessage)) {
                EmoticonText.error();
                result = "";
            } else {
                // A team id is rendered in hex, so teamId 255 gives "ff".
                result = Long.toHexString(((TeamMessage) this).teamId);
            }
        } else {
            ChatMessage chatMessage = (ChatMessage) this;
            if (chatMessage.type != ChatMessageType.IMSDKGroupNoticeBeAdded && chatMessage.type != ChatMessageType.IMSDKGroupNoticeBeRemoved) {
                EmoticonText.error();
                result = "";
            } else {
                String groupId = "";

                try {
                    groupId = this.getJson().getString("groupID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // When "groupID" is missing or invalid, the body is tried as the group id before
                // returning "".
                if (!Validator.isValidGroupId(groupId)) {
                    if (!Validator.isValidGroupId(this.body)) {
                        EmoticonText.error();
                        result = "";
                    } else {
                        result = this.body;
                    }
                } else {
                    result = groupId;
                }
            }
        }

        return result;
    }

    /**
     * Reads "customUserID" from the JSON, then tries the body, and gives "" when neither one is a
     * valid custom user id.
     */
    public final String getCustomUserId() {
        String customUserId;
        if (!this.isGroupUserEvent()) {
            EmoticonText.error();
            customUserId = "";
        } else {
            customUserId = "";

            try {
                customUserId = this.getJson().getString("customUserID");
            } catch (JSONException e) {
                // a missing key falls back to the body below
            }

            if (!Validator.isValidCustomUserId(customUserId)) {
                customUserId = this.body;
                if (!Validator.isValidCustomUserId(customUserId)) {
                    EmoticonText.error();
                    customUserId = "";
                }
            }
        }

        return customUserId;
    }
}
