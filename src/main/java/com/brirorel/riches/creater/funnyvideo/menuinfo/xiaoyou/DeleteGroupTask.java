/*
 * Posts a delete request for the group held by GroupEditListener, which it reaches through
 * DeleteGroupConfirmListener, on a background thread. It then hands the parsed result code to
 * DeleteGroupResultTask on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class DeleteGroupTask implements Runnable
{
  final DeleteGroupConfirmListener parent;

  DeleteGroupTask(DeleteGroupConfirmListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void run() {
    // Stays 0 when the post or the JSON parsing throws, and the result task shows that as a
    // failure.
    int result = 0;
    HashMap params = new HashMap();
    params.put("action", "delete_xiaoyou_group");
    params.put("userName", UserPrefs.getUserName(this.parent.parent.owner.activity));
    // The group id is read when the thread runs, not when the dialog was confirmed. The listener's
    // group field must therefore still hold the chosen group at that point.
    params.put("groupId", this.parent.parent.group.getGroupId());

    String url = UrlBuilder.getEmptyParam();
    String respString = HttpUtils.postWithRetry(url, params);
    try {
      // Same response shape as the rename request: the "result" field of the first object in the
      // wrapped array.
      JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(respString));
      JSONObject json = array.getJSONObject(0);
      result = json.getInt("result");
    } catch (Exception e) {
      Logger.logException(e);
    }

    this.parent.parent.owner.activity.runOnUiThread(new DeleteGroupResultTask(this, result));
  }

}
