/*
 * Singleton cache of per-team chat and custom-message histories, held in two lists. Each getter
 * scans its list for the team; if none is found, it creates a history, loads it from file and
 * keeps it. Every scanned entry must belong to the current session uid. A mismatch reports an
 * error and returns null until resetInstance swaps in an empty manager.
 */
package app.team.history;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class TeamHistoryManager {
	private static volatile TeamHistoryManager instance;
	private ArrayList chatHistories;
	private ArrayList customHistories;
	
	private TeamHistoryManager() {
		this.chatHistories = new ArrayList();
		this.customHistories = new ArrayList();
	}
	
	public static TeamHistoryManager getInstance() {
		if (TeamHistoryManager.instance == null) {
            synchronized (TeamHistoryManager.class) {
            	if (TeamHistoryManager.instance == null) {
            		TeamHistoryManager.instance = new TeamHistoryManager();
            	}
            }
        }
		
		return TeamHistoryManager.instance;
	}
	
	private TeamCustomHistory getCustomHistory(long teamId) {
		TeamCustomHistory history;
		TeamCustomHistory newHistory;
		Iterator iter;
		
		iter = this.customHistories.iterator();
		while (iter.hasNext()) {
			history = (TeamCustomHistory) iter.next();
			// An entry with a stale owner that sits ahead of the wanted team makes the lookup
			// return null.
			if (history.ownerUid != SessionManager.getInstance().getUid()) {
				EmoticonText.error();
				return null;
			}
			if (history.teamId == teamId) {
				return history;
			}
		}
		
		newHistory = new TeamCustomHistory();
		newHistory.teamId = teamId;
		// The read result is ignored, so a team with no stored file still gets an empty history
		// cached.
		newHistory.readFromFile();

		this.customHistories.add(newHistory);
		return newHistory;
	}
	
	/**
	 * Drops every cached history in both lists.
	 */
	public static void resetInstance() {
		synchronized (TeamHistoryManager.class) {
			TeamHistoryManager.instance = new TeamHistoryManager();
		}
	}
	
	public final TeamChatHistory getChatHistory(long teamId) {
		TeamChatHistory history;
		TeamChatHistory newHistory;
		Iterator iter;
		
		iter = this.chatHistories.iterator();
		while (iter.hasNext()) {
			history = (TeamChatHistory) iter.next();
			if (history.ownerUid != SessionManager.getInstance().getUid()) {
				EmoticonText.error();
				return null;
			}
			if (history.teamId == teamId) {
				return history;
			}
		}
		
		newHistory = new TeamChatHistory();
		newHistory.teamId = teamId;
		newHistory.readFromFile();

		this.chatHistories.add(newHistory);
		return newHistory;
	}
}
