/*
 * Changes the signed-in user's nickname by sending the session's info JSON back with key "n"
 * replaced by nickname. validate rejects a null or blank nickname. Step 1 of runStep builds and
 * sends the UserInfoRequest, and the Nickname listeners finish or fail the task when the request
 * answers.
 */
package app.nickname;

import app.emoticon.EmoticonText;
import app.account.action.BaseAction;
import am.im.net.request.UserInfoRequest;
import app.im.data.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class NicknameTask extends BaseAction {

    public String nickname;
    private long timestamp;

    public NicknameTask() {
        maxStep = 2;
        timeoutSeconds = 30;
    }

    @Override
    public final void validate() {
        // A null nickname and a whitespace-only one both give the same message; a timeout of zero
        // or below is reset to 30 seconds.
        if (nickname == null) {
            failWithMessage("nickname is null");
        } else if (nickname.trim().length() == 0) {
            failWithMessage("nickname is null");
        } else if (timeoutSeconds <= 0) {
            timeoutSeconds = 30;
        }
    }

    @Override
    public final void runStep(int stepNumber) {
        switch (stepNumber) {
            case 1:
                // If another user signed in since the task started, the task finishes without
                // sending, so that user's info is left alone.
                if (SessionManager.getInstance().getUid() != getStartUid()) {
                    finish();
                } else {
                    final UserInfoRequest cmd = new UserInfoRequest();

                    final String json = SessionManager.getInstance().getInfoJson();
                    JSONObject jo = null;
                    try {
                        // Unparsable stored info falls back to an empty object, so only "n" is
                        // sent in that case.
                        jo = new JSONObject(json);
                    } catch (JSONException e) {
                        jo = new JSONObject();
                    }
                    try {
                        jo.put("n", nickname);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        failInternal();
                        break;
                    }

                    final String logText = "update mNickname: " + nickname;
                    EmoticonText.error();
                    cmd.body = jo.toString();
                    cmd.failureListener = new NicknameFailListener(this);
                    cmd.recvListener = new NicknameDoneListener(this);

                    cmd.send();
                }
                break;

            default:
                break;
        }
    }
}
