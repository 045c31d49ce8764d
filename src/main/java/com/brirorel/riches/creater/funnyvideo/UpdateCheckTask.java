/*
 * Background job that asks the server whether a newer build exists and reports one of three codes
 * to an optional callback. It sends the installed version code with action check_update and parses
 * the first element of the reply. When the server's verCode is higher, it hands the version,
 * content, a locally built download link and the force flag to UpdateChecker.showUpdateDialog.
 * Code 0 means up to date, 1 means a dialog was requested, and 2 means the server refused or
 * something failed.
 */
package com.brirorel.riches.creater.funnyvideo;

import com.brirorel.riches.creater.funnyvideo.pubcomp.AgentConfig;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class UpdateCheckTask implements Runnable {
    final UpdateChecker owner;
    private final UpdateResultCallback callback;

    UpdateCheckTask(UpdateChecker updateChecker, UpdateResultCallback callback) {
        this.owner = updateChecker;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean success = false;
        int installedVersion = AppUtils.getVersionCode(this.owner.activity, this.owner.activity.getPackageName());
        HashMap hashMap = new HashMap();
        hashMap.put("action", "check_update");
        hashMap.put("verCode", String.valueOf(installedVersion));
        String response = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), hashMap);
        try {
            // A reply that cannot be parsed, or lacks a key read below, throws here and is
            // reported as 2 by the catch.
            JSONObject responseJson = new JSONArray(JsonUtils.wrapJsonArray(response)).getJSONObject(0);
            success = responseJson.getInt("result") == 1;
            if (!success) {
                if (this.callback != null) {
                    this.callback.onResult(2);
                }
                return;
            }
            int newVersion = responseJson.getInt("verCode");
            // Equal versions count as current: installed 7 against server 7 reports 0, while
            // installed 5 against server 7 goes on to the dialog.
            if (installedVersion >= newVersion) {
                if (this.callback != null) {
                    this.callback.onResult(0);
                }
                return;
            }
            String updateContent = responseJson.getString("content");
            boolean forceUpdate = responseJson.getInt("forceUpdate") == 1;
            // The server's url is read but the download link is built locally
            responseJson.getString("url");
            String url = AgentConfig.getServerUrl() + "RCService/downloadxzs?&extendsId=" + AgentConfig.getExtendsId() + "&videoId=" + AgentConfig.getVideoId();
            // Code 1 is reported even when no top activity exists and showUpdateDialog therefore
            // shows nothing.
            this.owner.showUpdateDialog(String.valueOf(newVersion), updateContent, url, forceUpdate);
            if (this.callback != null) {
                this.callback.onResult(1);
                return;
            }
            return;
        } catch (Exception e) {
            Logger.logException(e);
            if (this.callback != null) {
                this.callback.onResult(2);
            }
        }
    }
}
