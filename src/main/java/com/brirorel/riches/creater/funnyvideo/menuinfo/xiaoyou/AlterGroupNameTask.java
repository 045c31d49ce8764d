/*
 * Sends a group rename to the server on a background thread and hands the numeric outcome back to
 * the UI thread. GroupEditListener starts it after showing a progress dialog.
 * AlterGroupNameResultTask, posted through runOnUiThread, dismisses that dialog and shows the
 * outcome.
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

class AlterGroupNameTask implements Runnable
{
  private final String newGroupName;
  final GroupEditListener parent;

  AlterGroupNameTask(GroupEditListener parent, String newName)
  {
    this.newGroupName = newName;
    this.parent = parent;
  }

  @Override
  public void run() {
    // Stays 0 if the post or the parsing throws, so any failure is reported as a failed rename
    // rather than crashing the thread.
    int result = 0;
    HashMap params = new HashMap();
    params.put("action", "alter_xiaoyou_group");
    params.put("userName", UserPrefs.getUserName(this.parent.owner.activity));
    params.put("groupId", this.parent.group.getGroupId());
    params.put("groupName", this.newGroupName);

    String url = UrlBuilder.getEmptyParam();
    String respString = HttpUtils.postWithRetry(url, params);
    try {
      // The response is wrapped into a JSON array, and the "result" field of its first object is
      // read as the outcome code.
      JSONArray array = new JSONArray(JsonUtils.wrapJsonArray(respString));
      JSONObject json = array.getJSONObject(0);
      result = json.getInt("result");
    } catch (Exception e) {
      Logger.logException(e);
    }

    // Handling the result touches views, so it is posted to the UI thread instead of running here.
    this.parent.owner.activity.runOnUiThread(new AlterGroupNameResultTask(this, result));
  }
}
