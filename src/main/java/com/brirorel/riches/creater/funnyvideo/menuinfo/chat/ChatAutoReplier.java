/*
 * Produces canned chat replies for a ChatActivity. The constructor picks the local user's display
 * name and starts a RobotLoader thread. sendAutoReply then matches each incoming question against
 * the keyword replies in messages and posts the result to the activity as a system message.
 * RobotLoader is handed this object, so the messages list and the connected flag are shared
 * between that thread and the calls made on the replier. stopWorker resets both.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class ChatAutoReplier {
    ArrayList messages;
    ChatActivity activity;
    /**
     * Volatile, so a stop request written by stopWorker is visible to other threads, such as the
     * worker.
     */
    volatile boolean stopped;
    boolean offline;
    boolean connected;
    private Thread worker;
    private String peerName;
    private String myName;


    public ChatAutoReplier(ChatActivity activity2, String peerName) {
        this.activity = activity2;
        this.peerName = peerName;
        // The stored user name is the default. The nickname from IndexActivity.userInfo replaces
        // it only when that object exists and the nickname is non-empty.
        this.myName = UserPrefs.getUserName(activity2);
        if (IndexActivity.userInfo != null) {
            String nick = IndexActivity.userInfo.getUserName();
            if (!TextUtils.isEmpty(nick)) {
                this.myName = nick;
            }
        }
        startWorker(true);
    }

    /**
     * Synchronized, and it calls stopWorker first, so the previous worker is joined before a new
     * one is created. This keeps the start of one worker from overlapping another.
     */
    private synchronized void startWorker(boolean group) {
        stopWorker();
        this.stopped = false;
        this.worker = new Thread(new RobotLoader(this, group));
        this.worker.start();
    }

    public void stopWorker() {
        this.connected = false;
        this.stopped = true;
        if (this.worker != null) {
            try {
                // Blocks the calling thread until the worker returns. Whatever thread calls
                // stopWorker waits for the loader to finish.
                this.worker.join();
            } catch (InterruptedException e) {
                Logger.logException(e);
            }
        }
        // The list is cleared and dropped only after the join, once the worker has ended.
        if (this.messages != null) {
            this.messages.clear();
            this.messages = null;
        }
        System.gc();
    }

    public void sendAutoReply(String question) {
        String content;
        if (this.connected) {
            this.offline = false;
            // Linear scan where the first entry whose keyword is a substring of the question wins.
            // If "he" comes before "hello", the question "hello there" gets the reply for "he".
            Iterator it = this.messages.iterator();
            while (true) {
                if (!it.hasNext()) {
                    content = null;
                    break;
                }
                RobotReply bean = (RobotReply) it.next();
                if (question.contains(bean.getKeyword())) {
                    // Fills placeholders: [name] becomes myName, [cqname] becomes 我, and any
                    // [bq<digits>] tag becomes [bq/15]. For example, "[bq7]" becomes "[bq/15]".
                    content = bean.pickRandomReply().replace("[name]", this.myName).replace("[cqname]", "我").replaceAll("\\[bq\\d+\\]", "[bq/15]");
                    break;
                }
            }
            // With no keyword match or an empty reply, a fixed string resource is used instead.
            if (TextUtils.isEmpty(content)) {
                content = this.activity.getString(2131362473);
            }
        } else {
            // Records that the last reply was attempted while not connected, and answers with a
            // different fixed string.
            this.offline = true;
            content = this.activity.getString(2131362469);
        }
        if (!TextUtils.isEmpty(content)) {
            this.activity.addSystemMessage(content);
        }
    }
}
