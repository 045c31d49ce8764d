/*
 * Loads one team's info and member list and writes them into the team's stored TeamInfo. Step 1
 * sends the info and member requests together; the member callback fills memberIds and calls
 * nextStep, and step 2 requests names only for members whose name is still unknown. The flags
 * infoLoaded and membersLoaded track the two halves, and whichever completes second calls finish.
 * onFinished then copies the fields, saves the member uids and posts a TeamUpdated event.
 */
package app.team;

import am.common.lib.storage.cache.Digest;
import am.imsdk.lib.core.util.EventBus;
import am.im.net.request.CidRequest;
import app.account.action.BaseAction;
import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.team2.TeamInfo;
import app.team2.TeamManager;
import app.team2.TeamType;
import app.user.UserInfoManager;

import im.team.TeamGetInfo;
import im.team.TeamGetMembers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamInfoLoader extends BaseAction {
	public long teamId;
	/**
	 * Set only by TeamInfoDoneCallback, from a response whose teamid matched; read by onFinished.
	 */
	JSONObject teamInfo;
	boolean infoLoaded;
	boolean membersLoaded;
	/**
	 * Member uids as Long, refilled by TeamMembersDoneCallback, which stops before adding a zero
	 * uid.
	 */
	ArrayList memberIds;

	@Override
	public final void runStep(int step) {
		CidRequest cidRequest;
		switch (step) {
		case 1:
			// Both requests go out at once, so their callbacks may arrive in either order.
			TeamGetInfo teamGetInfo = new TeamGetInfo();
			teamGetInfo.failureListener = new TeamInfoFailCallback(this);
			teamGetInfo.recvListener = new TeamInfoDoneCallback(this);
			teamGetInfo.addTeamId(this.teamId);
			teamGetInfo.send();

			TeamGetMembers teamGetMembers = new TeamGetMembers();
			teamGetMembers.failureListener = new TeamMembersFailCallback(this);
			teamGetMembers.recvListener = new TeamMembersDoneCallback(this);
			teamGetMembers.teamId = this.teamId;
			teamGetMembers.send();
			break;
		case 2:
			// With no members there is nothing to look up, so the member half is done at once.
			if (this.memberIds.size() == 0) {
				this.membersLoaded = true;
				if (this.infoLoaded) {
					this.finish();
				}
			} else {
				cidRequest = new CidRequest();
				boolean needFetch = false;

				// only members whose name is not known yet are requested
				for (Long memberId : (ArrayList<Long>) this.memberIds) {
					long uid = memberId;
					if (uid == 0L) {
						EmoticonText.error();
						continue;
					}

					// An empty name from UserInfoManager marks the uid as unknown. For example, of
					// members 7, 8 and 9 with only 8 unnamed, only 8 is requested.
					if (UserInfoManager.getInstance().getNameByUid(uid).length() == 0) {
						cidRequest.addUid(uid);
						needFetch = true;
					}
				}

				// If every name is known, no request is sent and the member half completes here.
				if (!needFetch) {
					this.membersLoaded = true;
					if (this.infoLoaded) {
						this.finish();
					}
				} else {
					// Completion is reported by TeamFetchDoneCallback, which sets membersLoaded.
					cidRequest.setKey("cid");
					cidRequest.failureListener = new TeamFetchFailCallback(this);
					cidRequest.recvListener = new TeamFetchDoneCallback(this);
					cidRequest.send();
				}
			}
		}
	}

	@Override
	public final void validate() {
		// A zero or negative teamId fails the action.
		if (this.teamId <= 0L) {
			this.failInternal();
		}
	}

	@Override
	public final void onFinished() {
		// The team id is recorded in the session first, then the stored TeamInfo for the same id
		// is filled.
		SessionManager.getInstance().addFriend(this.teamId);
		TeamInfo team = TeamManager.getInstance().getTeamInfo(this.teamId);

		try {
			JSONObject teamInfo = this.teamInfo;
			// Zero or mismatched ids are reported through EmoticonText.error and skip the
			// remaining fields. The member uids are still saved below.
			if (team.teamId == 0L) {
				EmoticonText.error();
			} else {
				long teamId = teamInfo.getLong("teamid");
				if (teamId == 0L) {
					EmoticonText.error();
				} else if (teamId != team.teamId) {
					EmoticonText.error();
				} else {
					team.teamType = TeamType.fromCode(teamInfo.getInt("teamtype"));
					team.teamName = teamInfo.getString("teamname");
					team.uid = teamInfo.getLong("uid");
					if (team.uid == 0L) {
						EmoticonText.error();
					} else {
						// The uid from the response is also stored as the owner uid.
						team.ownerUid = team.uid;
						String extraInfo;
						if (teamInfo.has("coreinfo")) {
							extraInfo = teamInfo.getString("coreinfo");
							if (extraInfo.length() > 0) {
								Digest.decode(extraInfo);
							}
						}

						// Optional: it is stored decoded only when non-empty; otherwise extraInfo
						// keeps its previous value.
						if (teamInfo.has("exinfo")) {
							extraInfo = teamInfo.getString("exinfo");
							if (extraInfo.length() > 0) {
								team.extraInfo = Digest.decode(extraInfo);
							}
						}

						// A missing key throws and is handled below; a zero count is reported but
						// kept.
						team.maxCount = teamInfo.getLong("maxcount");
						if (team.maxCount == 0L)
							EmoticonText.error();
					}
				}
			}
		} catch (JSONException e) {
			// A missing or mistyped field logs the raw info and returns before any member uids are
			// saved.
			e.printStackTrace();
			EmoticonText.error();
			EmoticonText.log(this.teamInfo.toString());
			return;
		}

		// Uids are saved and "TeamUpdated:" plus the id is posted only when at least one member
		// came back.
		if (this.memberIds.size() == 0)
			EmoticonText.error();
		else {
			team.setUids(this.memberIds);
			team.saveFile();
			EventBus.getInstance().post("TeamUpdated:" + this.teamId);
		}
	}

	public TeamInfoLoader() {
		this.infoLoaded = false;
		this.membersLoaded = false;
		this.memberIds = new ArrayList();
		// Matches the two cases handled in runStep.
		this.maxStep = 2;
	}
}
