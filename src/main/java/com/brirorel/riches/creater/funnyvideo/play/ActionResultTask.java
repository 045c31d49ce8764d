/*
 * Runs off the UI thread: it posts the caller's parameter map, turns the reply into a result code,
 * then moves to the UI thread. There it dismisses the progress dialog and shows a success or
 * failure toast. On success the reload starts on its own new thread, so the list refresh does not
 * block the UI.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

/**
 * Posts a review (add_review) on a worker thread. On result 1 the input is cleared, the reply
 * target dropped, the comment count raised and the list reloaded.
 */
class ActionResultTask implements Runnable {
    final CommentPanel owner;
    private final HashMap params;

    ActionResultTask(CommentPanel owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), params);
        // Starts at 0, so a failed request or a reply without a readable "result" is reported as a
        // failure instead of being thrown.
        int result = 0;
        try {
            // The reply passes through wrapJsonArray before parsing, and only the first element's
            // "result" is read. Any parse error is logged and leaves result at 0.
            result = new JSONArray(JsonUtils.wrapJsonArray(response)).getJSONObject(0).getInt("result");
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Final so the UI-thread runnable can read it; any value other than exactly 1 is a
        // failure.
        final boolean success = result == 1;
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogHelper.dismissProgress();
                if (success) {
                    Toast.makeText(owner.activity, R.string.operation_success, Toast.LENGTH_SHORT).show();
                    owner.inputEdit.setText("");
                    owner.setReplyTarget(null, 1);
                    owner.item.incrementCommentCount();
                    new Thread(new CommentLoader(owner)).start();
                } else {
                    Toast.makeText(owner.activity, R.string.operation_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
