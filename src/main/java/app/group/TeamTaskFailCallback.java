/*
 * Failure handler for the TeamCreate request of TeamTask.
 */
package app.group;

import app.emoticon.EmoticonText;
import am.imsdk.net.request.RequestEvents.ErrorType;
import am.imsdk.net.request.RequestEvents.FailListener;

import org.json.JSONObject;

/**
 * 创建群聊
 */
final class TeamTaskFailCallback implements FailListener {
    private TeamTask owner;

    TeamTaskFailCallback(TeamTask teamTask) {
        owner = teamTask;
    }

    @Override
    public final void onCommonFailed(ErrorType errType, long code,
                                     JSONObject json) {
        // A RecvError with code 5 adds an EmoticonText.error() call; every failure, this one
        // included, is then passed in full to handleErrorCode.
        if (errType == ErrorType.RecvError && code == 5L) {
            EmoticonText.error();
        }
        owner.handleErrorCode(errType, code, json);
    }
}
