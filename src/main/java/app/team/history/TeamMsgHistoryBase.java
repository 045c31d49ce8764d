/*
 * Ordered list of message keys for one team, saved as a CacheFile two directory levels deep and
 * owned by the session uid taken at construction. New entries go to index 0, so the newest key
 * comes first. The key prefix picks the TeamMessageCache lookup in getMessageAt: "R_" uses
 * getBySender, "S_" uses getByMsgId, and a bare local id uses getByTeam. markRecordSynced replaces
 * a local key in place with an "S_" key once the server id is known.
 */
package app.team.history;

import am.imsdk.util.SdkEnvironment;
import am.common.lib.storage.cache.CacheFile;
import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageCache;

import java.util.ArrayList;

public class TeamMsgHistoryBase extends CacheFile {
	public long teamId;
	public long updateTime;
	// Keys are "R_" + id, "S_" + id, or a plain local id
	public ArrayList entryKeys;
	public long ownerUid;
	
	public TeamMsgHistoryBase() {
		entryKeys = new ArrayList();
		mLevel = 2;
		// TeamHistoryManager compares this against the session uid to detect histories left from
		// another login.
		ownerUid = SessionManager.getInstance().getUid();
		addDirectory("ITM");
		addDecryptedDirectory("IMTeamMsg");
	}
	
	/**
	 * Same replacement as markRecordSynced, but without checking either id for 0.
	 */
	private void replaceKeyWithServerId(long localId, long serverId) {
		int i;
		String key;
		
		i = this.entryKeys.size() - 1;
		while (i >= 0) {
			key = (String) this.entryKeys.get(i);
			if (!key.startsWith("R_") && !key.startsWith("S_")) {
				if (Long.parseLong(key) == localId) {
					break;
				}
			}
			
			i--;
		}
		
		if (i >= 0) {
			this.entryKeys.remove(i);
			this.entryKeys.add(i, "S_" + serverId);
		} else {
			this.entryKeys.add(0, "S_" + serverId);
		}
	}
	
	public final TeamMessage getMessageAt(int index) {
		TeamMessage message;
		String key;
		long id;
		
		message = null;
		
		if (index >= this.entryKeys.size()) {
			EmoticonText.error();
		} else {
			this.entryKeys.toString();
			SdkEnvironment.isLogEnabled();
			
			key = (String) this.entryKeys.get(index);
			if (key.startsWith("R_")) {
				id = Long.parseLong(key.substring(2));
				// An id of 0 in any kind of key is reported and gives null.
				if (id == 0L) {
					EmoticonText.error();
				} else {
					message = TeamMessageCache.getInstance().getBySender(this.teamId, id);
				}
			} else {
				if (key.startsWith("S_")) {
					id = Long.parseLong(key.substring(2));
					if (id == 0L) {
						EmoticonText.error();
					} else {
						message = TeamMessageCache.getInstance().getByMsgId(this.teamId, id);
					}
				} else {
					id = Long.parseLong(key);
					if (id == 0L) {
						EmoticonText.error();
					} else {
						message = TeamMessageCache.getInstance().getByTeam(this.teamId, id);
					}
				}
			}
		}
		
		return message;
	}
	
	public final String getNotificationKey() {
		String res;
		
		if (this.teamId == 0L) {
			EmoticonText.error();
			res = "";
		} else {
			res = "newTeamMsgNotificationKey:" + this.teamId;
		}
		
		return res;
	}
	
	public final void addRemoteEntry(long serverId) {
		this.entryKeys.add(0, "R_" + serverId);
	}
	
	public final void markRecordSynced(TeamMessage msg) {
		int i;
		String key;
		
		if (msg.localId == 0L) {
			EmoticonText.error();
		} else if (msg.serverId == 0L) {
			EmoticonText.error();
		} else {
			// Scans the bare keys from the end for the local id and swaps in the server key at the
			// same position. For example, ["R_3", "5"] with local id 5 and server id 12 becomes
			// ["R_3", "S_12"]; if the local id is missing, "S_12" is prepended instead.
			i = this.entryKeys.size() - 1;
			while (i >= 0) {
				key = (String) this.entryKeys.get(i);
				if (!key.startsWith("R_") && !key.startsWith("S_")) {
					if (Long.parseLong(key) == msg.localId) {
						break;
					}
				}
				
				i--;
			}
			
			if (i >= 0) {
				this.entryKeys.remove(i);
				this.entryKeys.add(i, "S_" + msg.serverId);
			} else {
				this.entryKeys.add(0, "S_" + msg.serverId);
			}
		}
	}
	
	public final int getEntryCount() {
		return this.entryKeys.size();
	}
	
	public final int indexOfRecord(TeamMessage msg) {
		int res;
		
		// A received message is matched by its "R_" key first. Otherwise a nonzero server id
		// selects the "S_" key, and failing that the local id is used; -1 means the message is
		// absent.
		if (msg.received) {
			res = this.entryKeys.indexOf("R_" + msg.serverId);
		} else if (msg.serverId != 0L) {
			res = this.entryKeys.indexOf("S_" + msg.serverId);
		} else {
			res = this.entryKeys.indexOf(String.valueOf(msg.localId));
		}
		
		return res;
	}
	
	public final void addLocalEntry(long localId) {
		this.entryKeys.add(0, String.valueOf(localId));
	}
}
