/*
 * Holds three empty maps for cached, pending and sent entries. It also records the session uid of
 * the owner.
 */
package app.chat.model;

import app.im.data.SessionManager;

import java.util.HashMap;

public class MessageStore {
    protected HashMap cache;
    protected HashMap pending;
    protected HashMap sent;
    public long ownerUid;

    public MessageStore() {
        super();
        this.pending = new HashMap();
        this.sent = new HashMap();
        this.cache = new HashMap();
        // The uid is read once at construction, so a later change of session user does not update
        // it.
        this.ownerUid = SessionManager.getInstance().getUid();
    }
}
