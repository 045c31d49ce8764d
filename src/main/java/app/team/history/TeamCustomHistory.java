/*
 * Custom-message history file for one team, placed like the chat history under the owner uid and
 * the team id but with its own fixed file names.
 */
package app.team.history;

import app.emoticon.EmoticonText;

public final class TeamCustomHistory extends TeamMsgHistoryBase {
	@Override
	public final boolean generateLocalFullPath() {
		boolean res;

		// Returns false and sets no path when the owner or the team id is 0.
		if (this.ownerUid == 0L) {
			res = false;
		} else {
			if (this.teamId == 0L) {
				EmoticonText.error();
				res = false;
			} else {
				setDirectory(Long.toHexString(this.ownerUid), 1);
				setDecryptedDirectory(String.valueOf(this.ownerUid), 1);
				setDirectory(Long.toHexString(this.teamId), 2);
				setDecryptedDirectory(String.valueOf(this.teamId), 2);

				mLocalFileName = "ITCUMH";
				mDecryptedLocalFileName = "IMTeamCustomMsgHistory";
				res = true;
			}
		}

		return res;
	}
}
