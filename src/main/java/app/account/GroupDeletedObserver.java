/*
 * Forwards a group-deletion TeamMessage from the bus to GroupManager.groupEventsListener as a hex
 * group id, the operator's custom user id and the operator's uid. Each failed check calls
 * EmoticonText.error() and drops the event.
 */
package app.account;

import app.im.data.Validator;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageType;
import app.emoticon.EmoticonText;

import java.util.Observable;
import java.util.Observer;

final class GroupDeletedObserver implements Observer
{      
	public final void update(Observable observable, Object object)
	{
		if ((object instanceof TeamMessage) == false) 
		{
			EmoticonText.error();
		} 
		else if (GroupManager.groupEventsListener == null) 
		{
			// No listener is registered, so the event is ignored without an error.
			;
		} 
		else 
		{
			final TeamMessage teamMessage = (TeamMessage)object;
			if (teamMessage.type != TeamMessageType.IMSDKGroupDeleted) 
			{
				EmoticonText.error();
			} 
			else if (Validator.isValidCustomUserId(teamMessage.operatorCustomUserId) == false) 
			{
				EmoticonText.error();
			}
			else if (teamMessage.teamId == 0L) 
			{
				EmoticonText.error();
			}
			else 
			{
				// The numeric team id becomes a lowercase hex string, for example 255 gives "ff",
				// which must then pass isValidGroupId.
				String strGroupId = Long.toHexString(teamMessage.teamId);
				if (Validator.isValidGroupId(strGroupId) == false) 
				{
					EmoticonText.error();
				} 
				else if (teamMessage.operatorUid == 0L) 
				{
					EmoticonText.error();
				} 
				else 
				{
					GroupManager.groupEventsListener.onGroupDeletedByUser(strGroupId, teamMessage.operatorCustomUserId, teamMessage.operatorUid);
				}
			}
		}
	}
}
