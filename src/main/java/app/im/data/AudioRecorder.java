/*
 * Records a voice clip from the microphone into an AMR-NB file in the audio cache and, after
 * stopping, sends it as an audio message to a user or a group. A start method stores the target
 * and posts AmplitudeSampler, then startRecording drives MediaRecorder. stopRecording stops it
 * and, for single chat, schedules FileReadyChecker, which calls sendRecording once the file can be
 * read. sendRecording stores the message, its history entry and the recents, then starts an upload
 * task whose callbacks clear sendInProgress, set stopped and report to the listener. The runnables
 * and callbacks read and write this object's package-private fields directly.
 */
package app.im.data;

import app.filetext.FileSendTask;
import app.filetext.FileTextTransfer;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageCache;
import app.message.chat.ChatMessageType;
import app.im.group.RecentGroups;
import app.im.history.ChatMessageHistory;
import app.im.history.HistoryManager;
import app.im.history.RecentContacts;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageCache;
import app.message.team.TeamMessageType;
import app.team.history.TeamChatHistory;
import app.team.history.TeamHistoryManager;
import app.audio.AudioCache;
import app.audio.AudioFile;
import app.emoticon.EmoticonText;

import am.common.lib.storage.cache.Digest;
import am.imsdk.lib.core.util.EventBus;
import am.imsdk.util.SdkEnvironment;

import android.media.MediaRecorder;
import android.os.Build;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class AudioRecorder
{
    /**
     * Output file, created in startRecording before prepare; its name becomes the message's
     * fileID.
     */
    AudioFile recordFile;
    String sendTargetCuid;
    RecorderListener listener;
    /**
     * Non-null only while recording. startRecording refuses to start when it is set, and
     * AmplitudeSampler ends its chain when it is null.
     */
    MediaRecorder mediaRecorder;
    /**
     * Set by an upload callback or by a group stop; once true, sendRecording and both callbacks
     * refuse further work.
     */
    boolean stopped = false;
    /**
     * True from the start of an upload until the first callback, so only one callback reports an
     * outcome.
     */
    boolean sendInProgress = false;
    /**
     * Seconds before FileReadyChecker gives up; the default is 10 and only a positive timeout
     * passed to stopRecording replaces it.
     */
    long maxWaitSeconds = 10;
    int pollCount;
    /**
     * Advanced by 200 on each sampler tick and sent as the duration, so a clip that lasts five
     * ticks reports 1000 ms.
     */
    long elapsedMillis;
    String groupId;
    /**
     * Set by stopRecording; used to look up the outgoing message and as the upload task's start
     * time.
     */
    long sendTime;
    boolean isSingleChat;

    Runnable checkFileTask = new FileReadyChecker(this);
    Runnable amplitudeTask = new AmplitudeSampler(this);

    public AudioRecorder()
    {
        super();
    }

    // custom user id or group id must be set externally first
    final boolean startRecording() {
        if ((!Validator.isValidCustomUserId(sendTargetCuid)) && (!Validator.isValidGroupId(groupId))) {
            EmoticonText.error();
            return false;
        }
        // A recording already in progress is never replaced.
        if (mediaRecorder != null) {
            EmoticonText.error();
            return false;
        }
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order (source, format, encoder, output file, then prepare and
        // start) or it throws IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        }
        else
        {
            EmoticonText.error();
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        }
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // The cache entry's local path is the recording target, so stopRecording and
        // FileReadyChecker later check and read the same file.
        recordFile = AudioCache.getInstance().createFromBytes(null);
        mediaRecorder.setOutputFile(recordFile.getLocalFullPath());
        mediaRecorder.setOnErrorListener(null);

        try
        {
            mediaRecorder.prepare();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            EmoticonText.error();
            EmoticonText.log(e.toString());
            // Each failure path releases and nulls the recorder, so a new start is allowed and a
            // sampler the caller already posted stops on its next tick.
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            EmoticonText.error();
            EmoticonText.log(e.toString());
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }
        try
        {
            mediaRecorder.start();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            EmoticonText.error();
            EmoticonText.log(e.toString());
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }

        return true;
    }

    boolean startRecordingFile(String targetUserId)
    {
        if (!Validator.isValidCustomUserId(targetUserId))
        {
            EmoticonText.error();
            return false;
        }

        // The sampler is posted before recording starts; if startRecording then fails, its first
        // tick finds mediaRecorder null and ends.
        SdkEnvironment.getMainHandler().postDelayed(amplitudeTask, 200);

        sendTargetCuid = targetUserId;

        return startRecording();
    }

    void sendRecording() {
        // A recorder sends at most once: calls are rejected while an upload runs or after a
        // callback has set stopped.
        if (sendInProgress || stopped) {
            EmoticonText.error();
            return;
        }
        // isSingleChat comes from stopRecording; a group stop leaves it false and is rejected
        // here.
        if (!isSingleChat) {
            EmoticonText.error();
            return;
        }

        // send audio message
        if (Validator.isValidCustomUserId(sendTargetCuid)) {
            // The body has the form {"fileID": name, "durationInMilliSeconds": 1000, "format":
            // "AMR_NB"}. After a JSONException the keys put before it remain, and the message is
            // still sent.
            JSONObject audioMeta = new JSONObject();
            try {
                audioMeta.put("fileID", recordFile.name);
                audioMeta.put("durationInMilliSeconds", elapsedMillis);
                audioMeta.put("format", "AMR_NB");
            } catch (JSONException e) {
                e.printStackTrace();
                EmoticonText.error();
            }
            // The message is fetched by peer and sendTime, then filled in and saved locally before
            // any upload.
            final ChatMessage chatMessage = ChatMessageCache.getInstance().getByPeer(sendTargetCuid, sendTime);
            chatMessage.peerName = sendTargetCuid;
            chatMessage.body = audioMeta.toString();
            chatMessage.type = ChatMessageType.Audio;
            chatMessage.saveFile();

            // immediately add message to history
            final ChatMessageHistory chatHistory = HistoryManager.getInstance().getChatHistory(sendTargetCuid);
            // addPending runs before the upload, so the entry exists at once; SaveDoneCallback
            // later calls updateSent for this message.
            chatHistory.addPending(chatMessage.localId);
            chatHistory.saveFile();
            {
                EventBus.getInstance().post(chatHistory.getNotificationKey());
            }
            {
                // Moves this user up in the recent contacts, saves them and notifies observers.
                RecentContacts.getInstance().promoteUser(sendTargetCuid);
                RecentContacts.getInstance().saveFile();
                EventBus.getInstance().post(RecentContacts.getInstance().getChangeEventName());
            }

            FileTextTransfer task = new FileTextTransfer();
            task.doneEndListener = new SaveDoneCallback(this, chatHistory, chatMessage);
            task.failedListener = new SaveFailedCallback(this);
            // Set before start so that a callback from the task finds the send in progress;
            // otherwise the callback would ignore it.
            sendInProgress = true;
            task.message = chatMessage;
            task.timeoutSeconds = maxWaitSeconds;
            task.startTime = sendTime;
            task.start();
            // onFinished reports the hand-off, not the outcome, which arrives later as onSaved or
            // onFailed.
            if (listener != null) {
                listener.onFinished();
            }
            return;
        }
        if (Validator.isValidGroupId(groupId)) {
            JSONObject audioMeta = new JSONObject();
            try {
                audioMeta.put("fileID", recordFile.name);
                audioMeta.put("durationInMilliSeconds", elapsedMillis);
                audioMeta.put("format", "AMR_NB");
            } catch (JSONException e) {
                e.printStackTrace();
                EmoticonText.error();
            }
            // A teamId of zero counts as unusable: nothing is sent, but the listener still gets
            // onFinished.
            long teamId = Digest.toLong(groupId);
            if (teamId == 0) {
                EmoticonText.error();
                if (listener != null) {
                    listener.onFinished();
                }
                return;
            }
            final TeamMessage sendMessage = TeamMessageCache.getInstance().getByTeam(teamId, sendTime);
            sendMessage.teamId = teamId;
            sendMessage.body = audioMeta.toString();
            sendMessage.type = TeamMessageType.Audio;
            sendMessage.saveFile();

            final TeamChatHistory sendHistory = TeamHistoryManager.getInstance().getChatHistory(teamId);
            // The local entry is added before the upload; GroupSaveDoneCallback later calls
            // markRecordSynced for it.
            sendHistory.addLocalEntry(sendMessage.localId);
            sendHistory.saveFile();
            {
                EventBus.getInstance().post(sendHistory.getNotificationKey());
            }
            {
                RecentGroups.getInstance().pushGroup(groupId);
                RecentGroups.getInstance().saveFile();
                EventBus.getInstance().post("IMMyRecentGroupsDataChanged");
            }
            FileSendTask task = new FileSendTask();
            task.doneEndListener = new GroupSaveDoneCallback(this, sendHistory, sendMessage);
            task.failedListener = new GroupSaveFailedCallback(this);
            sendInProgress = true;
            task.message = sendMessage;
            task.timeoutSeconds = maxWaitSeconds;
            task.startTime = sendTime;
            task.start();
            if (listener != null) {
                listener.onFinished();
            }
            return;
        }
        // Neither target is valid, so nothing is sent and the listener is not called.
        EmoticonText.error();
    }

    boolean startGroupRecordingFile(String targetGroupId)
    {
        if (!Validator.isValidGroupId(targetGroupId)) {
            EmoticonText.error();
            return false;
        }
        SdkEnvironment.getMainHandler().postDelayed(amplitudeTask, 200);
        groupId = targetGroupId;
        return startRecording();
    }

    public final boolean stopRecording(boolean singleChat, long timeoutSeconds, RecorderListener callbackListener, long startTime)
    {
        // sendTime and listener are stored first, so the send and the callbacks use this call's
        // values.
        sendTime = startTime;
        listener = callbackListener;
        // A timeout of 0 or less keeps the current value; RecorderManager relies on this when it
        // stops leftover recorders.
        if (timeoutSeconds > 0) {
            maxWaitSeconds = timeoutSeconds;
        }
        // Without a local file, false is returned before the recorder is touched.
        if (!recordFile.isLocalFileExist()) {
            EmoticonText.error();
            return false;
        }

        isSingleChat = singleChat;

        try {
            mediaRecorder.stop();
            mediaRecorder.release();
            // Nulling the recorder ends the AmplitudeSampler chain.
            mediaRecorder = null;
            // A group stop (singleChat false) only marks the recorder stopped and reports
            // onFinished; no message is sent from here.
            if (!isSingleChat) {
                stopped = true;
                if (listener != null) {
                    listener.onFinished();
                }
            } else {
                // Single chat waits 300 ms, then FileReadyChecker polls until the file can be read
                // and then sends it.
                SdkEnvironment.getMainHandler().postDelayed(checkFileTask, 300);
            }
        } catch (Exception e) {
            // a failed stop (e.g. a recording too short) releases the recorder and reports failure
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            return false;
        }
        return true;
    }

    /**
     * Builds and sends the same person-to-person message as sendRecording, but without its state
     * guards and without calling the listener.
     */
    private void sendChatAudio()
    {
        // send audio message
        JSONObject audioMeta = new JSONObject();
        try
        {
            audioMeta.put("fileID", recordFile.name);
            audioMeta.put("durationInMilliSeconds", elapsedMillis);
            audioMeta.put("format", "AMR_NB");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            EmoticonText.error();
        }
        final ChatMessage chatMessage = ChatMessageCache.getInstance().getByPeer(sendTargetCuid, sendTime);
        chatMessage.peerName = sendTargetCuid;
        chatMessage.body = audioMeta.toString();
        chatMessage.type = ChatMessageType.Audio;
        chatMessage.saveFile();

        // immediately add message to history
        final ChatMessageHistory chatHistory = HistoryManager.getInstance().getChatHistory(sendTargetCuid);
        chatHistory.addPending(chatMessage.localId);
        chatHistory.saveFile();
        {
            EventBus.getInstance().post(chatHistory.getNotificationKey());
        }
        {
            RecentContacts.getInstance().promoteUser(sendTargetCuid);
            RecentContacts.getInstance().saveFile();
            EventBus.getInstance().post(RecentContacts.getInstance().getChangeEventName());
        }

        FileTextTransfer task = new FileTextTransfer();
        task.doneEndListener = new SaveDoneCallback(this, chatHistory, chatMessage);
        task.failedListener = new SaveFailedCallback(this);
        sendInProgress = true;
        task.message = chatMessage;
        task.timeoutSeconds = maxWaitSeconds;
        task.startTime = sendTime;
        task.start();
    }

    /**
     * Group counterpart of sendChatAudio; a zero team id returns with no message and no callback.
     */
    private void sendGroupAudio()
    {
        // send audio message
        JSONObject audioMeta = new JSONObject();
        try
        {
            audioMeta.put("fileID", recordFile.name);
            audioMeta.put("durationInMilliSeconds", elapsedMillis);
            audioMeta.put("format", "AMR_NB");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            EmoticonText.error();
        }
        long teamId = Digest.toLong(groupId);
        if (teamId == 0) {
            EmoticonText.error();
            return;
        }
        final TeamMessage sendMessage = TeamMessageCache.getInstance().getByTeam(teamId, sendTime);
        sendMessage.teamId = teamId;
        sendMessage.body = audioMeta.toString();
        sendMessage.type = TeamMessageType.Audio;
        sendMessage.saveFile();

        final TeamChatHistory sendHistory = TeamHistoryManager.getInstance().getChatHistory(teamId);
        sendHistory.addLocalEntry(sendMessage.localId);
        sendHistory.saveFile();
        {
            EventBus.getInstance().post(sendHistory.getNotificationKey());
        }
        {
            RecentGroups.getInstance().pushGroup(groupId);
            RecentGroups.getInstance().saveFile();
            EventBus.getInstance().post("IMMyRecentGroupsDataChanged");
        }
        FileSendTask task = new FileSendTask();
        task.doneEndListener = new GroupSaveDoneCallback(this, sendHistory, sendMessage);
        task.failedListener = new GroupSaveFailedCallback(this);
        sendInProgress = true;
        task.message = sendMessage;
        task.timeoutSeconds = maxWaitSeconds;
        task.startTime = sendTime;
        task.start();
    }


}
