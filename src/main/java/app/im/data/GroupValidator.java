/*
 * Checks whether a team id names a usable group, running its checks in a fixed order and stopping
 * at the first failure, whose message is stored in a static field. It reads the team's type and
 * group info from TeamManager and validates the owner and members through Validator. It then
 * requires the id to be among the session's friend ids and group ids.
 */
package app.im.data;

import app.emoticon.EmoticonText;
import app.team2.TeamInfo;
import app.team2.TeamType;
import app.team2.TeamManager;

import imsdk.data.group.IMGroupInfo;

public final class GroupValidator {
	private static String errorMessage; 
	private static String getErrorMessage() {
		return errorMessage;
	}

	private static void setErrorMessage(String value) {
		errorMessage = value;
	}

	public static boolean checkGroup(long teamID) {
		boolean bReturnValue = false;
		
		if (teamID == 0) {
			setErrorMessage("teamID不能为0");
			return bReturnValue;
		}
		else if (TeamManager.getInstance().getTeamInfo(teamID).teamType != TeamType.Group) {
			setErrorMessage("不是Group类型");
			return bReturnValue;
		}
		else {
			IMGroupInfo groupInfo = TeamManager.getInstance().getGroupInfo(teamID);
			if (groupInfo == null) {
				setErrorMessage("IMSDK Error");
				EmoticonText.error();
				return bReturnValue;
			}
			else {
				// Stays false unless every check below passes. The owner, empty-member and member
				// checks only record a message.
				boolean bNoErrors = false;
				if (!Validator.isValidCustomUserId(groupInfo.getOwnerCustomUserID())) {
					setErrorMessage("ownerCustomUserID不合法");
				}
				else if (groupInfo.getMemberList().size() == 0) {
					setErrorMessage("成员列表为空");
				}
				else {
					boolean bHadError = false;
					
					// The first invalid member id stops the scan, so only one member error is
					// recorded.
					for (Object cid : groupInfo.getMemberList()) {
						if (!Validator.isValidCustomUserId((String) cid)) {
							setErrorMessage("成员CustomUserID不合法");
							bHadError = true;
							break;
						}
					}
					
					if (!bHadError) {
						if (!SessionManager.getInstance().getFriendIds().contains(teamID)) {
							setErrorMessage("不是我的群");
							bHadError = true;
						}
						else if (!Validator.isValidGroupId(Long.toHexString(teamID))) {
							setErrorMessage(Validator.getLastError());
							bHadError = true;
						}
						else if (!SessionManager.getInstance().getGroupIds().contains(teamID)) {
							setErrorMessage("IMSDK Error");
							EmoticonText.error();
							bHadError = true;
						}
					}
						
					if (!bHadError) {
						bNoErrors = true;
					}
				}
				
				return bNoErrors;
			}
		}
	}
}
