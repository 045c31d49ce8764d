package app.account;

import app.filetext.FileSendTask;
import app.group.GroupDeleteTask;
import app.group.GroupMemberTask2;
import app.group.TeamTask;
import app.im.data.RecorderManager;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.im.group.RecentGroups;
import app.team.history.TeamChatHistory;
import app.team.history.TeamHistoryManager;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageType;
import app.message.team.TeamMessageCache;
import app.team2.TeamInfo;
import app.team2.TeamType;
import app.team2.TeamManager;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import app.emoticon.EmoticonText;
import am.common.lib.storage.cache.Digest;
import am.imsdk.lib.core.util.EventBus;
import am.imsdk.util.SdkEnvironment;

import android.graphics.Bitmap;

import imsdk.data.IMMyself;
import imsdk.data.group.IMGroupInfo;
import imsdk.data.group.IMMyselfGroup;
import imsdk.data.group.IMSDKGroup;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry point for group actions. Each action returns the time it started, in whole seconds
 * (System.currentTimeMillis()/1000), and passes the same value to groupActionsListener, so callers
 * can match callbacks to calls.
 */
final public class GroupManager {
	static IMMyselfGroup.OnGroupEventsListener groupEventsListener;
	static IMMyself.OnInitializedListener initializedListener;
	static IMMyselfGroup.OnGroupActionsListener groupActionsListener;
	static IMMyselfGroup.OnGroupMessageListener groupMessageListener;

	/**
	 * Zero means nothing has been sent yet, and the send-rate checks are skipped while it is zero.
	 * Only sendBitmap assigns it.
	 */
	private static long lastSendTime = 0;
	/**
	 * Shared by every method. The posted failure runnables take its value when they are posted,
	 * so each delivers the error of its own call.
	 */
	static String lastError = "";
	
	static {
		// These observers are registered once, when the class is first loaded. Group events reach
		// the listeners only after some code has touched GroupManager.
		EventBus.getInstance().addObserver("GroupInitialized", new GroupInitObserver());
		EventBus.getInstance().addObserver("GroupDeletedByUser", new GroupDeletedObserver());
		EventBus.getInstance().addObserver("GroupNameUpdated", new CustomGroupNameObserver());
		EventBus.getInstance().addObserver("CustomGroupInfoUpdated", new CustomGroupInfoObserver());
		EventBus.getInstance().addObserver("GroupMemberUpdated", new GroupMemberObserver());
		EventBus.getInstance().addObserver("AddedToGroup", new GroupNoticeAddedObserver());
		EventBus.getInstance().addObserver("RemovedFromGroup", new GroupNoticeRemovedObserver());
		EventBus.getInstance().addObserver("IMReceiveTextFromGroup", new TextMessageObserver());
		EventBus.getInstance().addObserver("IMReceiveCustomMessageFromGroup", new CustomMessageObserver());
		EventBus.getInstance().addObserver("IMReceiveBitmapFromGroup", new BitmapReceiveObserver());
	}
	
	public static long getLastSendTime() {
		return lastSendTime;
	}

	/**
	 * Send the image to a specific group
	 * @param image The bitmap object to send
	 * @param groupID Specifies the unique identifier of the group
	 * @param expires_sec Timeout for the operation in seconds, used only if greater than 0
	 * @param onActionProgressListener This callback is used to notify events related to send image actions
	 * @return The action time in seconds, which is also passed to the callbacks.
	 * @see imsdk.data.group.IMMyselfGroup.OnGroupActionsListener
	 */
	public static long sendBitmap(final Bitmap image, final String groupID, long expires_sec, final IMMyself.OnActionProgressListener onActionProgressListener) {
		// Taken before validation, so rejected calls report the same time they return.
		final long actionStartTime = System.currentTimeMillis()/1000;
		// Unlike deleteGroup and createGroup, sendBitmap reports failures synchronously on the
		// calling thread.
		if (!Validator.isValidGroupId(groupID)) {
			if (onActionProgressListener !=null){
				onActionProgressListener.onFailure(Validator.getLastError());
			}
			if (groupActionsListener != null){
				groupActionsListener.onActionFailure("sendBitmap", Validator.getLastError(), actionStartTime);
			}
		}
		else if (lastSendTime != 0 && System.currentTimeMillis() - lastSendTime < 1000)
		{
			if (onActionProgressListener !=null){
				onActionProgressListener.onFailure("发送频率太快");
			}
			if (groupActionsListener != null){
				groupActionsListener.onActionFailure("sendBitmap", "发送频率太快", actionStartTime);
			}
		}
		else {
			lastSendTime = System.currentTimeMillis();

			// The bitmap is cached and written to disk first. Its file name becomes the fileID
			// that receivers look up.
			ImageFile imageFile = ImageCache.getInstance().addBitmap(image);
			imageFile.saveFile();
			
			final JSONObject jo = new JSONObject();
			try {
				jo.put("fileID", imageFile.fileName);
				// Width and height are read from the cached file's bitmap, not from the argument.
				jo.put("width", imageFile.getBitmap().getWidth());
				jo.put("height", imageFile.getBitmap().getHeight());
			} catch (JSONException e) {
				e.printStackTrace();
				EmoticonText.error();
				final String errorMsg = "IMSDK Error";
				if (onActionProgressListener !=null){
					onActionProgressListener.onFailure(errorMsg);
				}
				if (groupActionsListener != null){
					groupActionsListener.onActionFailure("sendBitmap", errorMsg, actionStartTime);
				}
				// Returns early, so no message, history entry or upload is created after a JSON
				// failure.
				return actionStartTime;
			}
			
			long groupId = Digest.toLong(groupID);
			// The local message, history entry and recent-groups list are saved and announced
			// before the upload starts. The send task callbacks get these same objects.
			TeamMessage teamMessage = TeamMessageCache.getInstance().getByTeam(groupId, actionStartTime);
			teamMessage.teamId = groupId;
			teamMessage.body = jo.toString();
			teamMessage.type = TeamMessageType.Photo;
			teamMessage.saveFile();
			
			TeamChatHistory teamChatHistory = TeamHistoryManager.getInstance().getChatHistory(teamMessage.teamId);
			teamChatHistory.addLocalEntry(teamMessage.timestamp);
			teamChatHistory.saveFile();

			// This event carries no data here, whereas sendText attaches the message.
			EventBus.getInstance().post(teamChatHistory.getNotificationKey());
			RecentGroups.getInstance().pushGroup(groupID);
			RecentGroups.getInstance().saveFile();
			EventBus.getInstance().post("IMMyRecentGroupsDataChanged");

			final FileSendTask fileSendTask = new FileSendTask();
			fileSendTask.doneEndListener = new SendBitmapDoneCallback(teamChatHistory, teamMessage, onActionProgressListener, actionStartTime);
			fileSendTask.progressListener = new ProgressCallback(onActionProgressListener);
			fileSendTask.messageListener = new SendBitmapFailureCallback(onActionProgressListener, actionStartTime);

			fileSendTask.message = teamMessage;
			// A value of zero or less keeps FileSendTask's own timeout.
			if (expires_sec > 0)
				fileSendTask.timeoutSeconds = expires_sec;
			fileSendTask.startTime = actionStartTime;
			fileSendTask.start();
		}
		return actionStartTime;
	}
	
	/**
	 * Delete your own group
	 * @param groupID Specifies the group to delete unique identifier
	 * @param onActionListener This callback is used to notify the operation result
	 * @return The action time in seconds.
	 */
	public static long deleteGroup(final String groupID, final IMMyself.OnActionListener onActionListener)
	{
        // Checks run in order: readiness, ID format, ownership. Failures are posted to the main
        // handler, so the listener never runs inside this call.
        final long startTime = System.currentTimeMillis()/1000;
		if (!isModuleReady()) {
            lastError = "group module not initialized yet.";
			if (onActionListener != null) {
				SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
			}
		}
		else if (!Validator.isValidGroupId(groupID))
        {
            lastError = Validator.getLastError();
            if (onActionListener != null) {
                SdkEnvironment.getMainHandler().post(new ActionFailureReporter(onActionListener));
            }
        }
		else if (!GroupManager.isOwnGroup(groupID))
        {
            lastError = "It is not your own group";
            if (onActionListener != null) {
                SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
            }
        }
		else
        {
			final long groupId = Digest.toLong(groupID);
			// A parsed ID of zero is only logged, and the listener is never called on this path.
			if (groupId==0 ) {
				EmoticonText.error();	
			} else {
				GroupDeleteTask task = new GroupDeleteTask();
				task.failedListener = new ActionFailedCallback(onActionListener);
				task.doneEndListener = new ActionDoneEndCallback(onActionListener);
				task.groupId = groupId;
		
				task.start();
			}
		}

		return startTime;
	}
	
	/**
	 * Create a new group
	 * @param groupName The name of the group
	 * @param onActionResultListener This callback is used to notify the creation of operation result
	 * @return The action time in seconds.
	 */
	public static long createGroup(final String groupName, final IMMyself.OnActionResultListener onActionResultListener)
	{
		final long startTime = System.currentTimeMillis()/1000;
		if (!isModuleReady()) {
			lastError = "group module not initialized yet.";
			if (onActionResultListener != null) {
				SdkEnvironment.getMainHandler().post(new ResultFailureNotifier(onActionResultListener));
			}
		} else if (!Validator.isValidGroupName(groupName)) {
			lastError = Validator.getLastError();
			if (onActionResultListener != null) {
				SdkEnvironment.getMainHandler().post(new ResultFailureReporter(onActionResultListener));
			}
		} else if (TeamTask.getInstance() != null) {
			lastError = "正在创建群";
			if (onActionResultListener != null) {
				SdkEnvironment.getMainHandler().post(new CreatingGroupNotifier(onActionResultListener));
			}
		} else {
			TeamTask.ensureInstance();
			TeamTask task = TeamTask.getInstance();
			task.teamIdText = groupName;
			// Without a listener, neither the done callback nor the message callback is attached.
			if (onActionResultListener != null)
				task.doneEndListener = new CreateGroupDoneCallback(task, onActionResultListener);
			if (onActionResultListener != null)
				task.messageListener = new CreateGroupErrorCallback(onActionResultListener);
			task.startTime = startTime;
			task.start();
		}
		return startTime;
	}
		
	/**
	 * Invite member to specific group
	 * @param customUserID Username plan to invite
	 * @param groupID The unique identifier of the group
	 * @param onActionListener This callback is used to notify the operation result
	 * @return The action time in seconds.
	 */
	public static long inviteMember(final String customUserID, final String groupID, final IMMyself.OnActionListener onActionListener)
	{
		final long startTime = System.currentTimeMillis()/1000;
		// Uses isGroupReady, not isModuleReady. Only groups in getOwnedGroupIds accept
		// invitations.
		if (SessionManager.getInstance().isGroupReady() == false)
		{
            lastError = "group module not initialized yet.";
            if (onActionListener != null) {
				SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
			}
		}
		else if (!Validator.isValidCustomUserId(customUserID))
        {
            lastError = Validator.getLastError();
            if (onActionListener != null) {
                SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
            }
        }
		else if (!Validator.isValidGroupId(groupID))
        {
            lastError = Validator.getLastError();
            if (onActionListener != null) {
                SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
            }
        }
		else if (!getOwnedGroupIds().contains(groupID))
        {
            lastError = "It is not a group in my list";
            if (onActionListener != null) {
                SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
            }
        }
		else {
			final long groupId = Digest.toLong(groupID);
			// A non-positive ID is only logged; the listener is not called.
			if (groupId <= 0) {
				EmoticonText.error();	
			} else {
				IMGroupInfo groupInfo = TeamManager.getInstance().getGroupInfo(groupId);  
				// The member list holds custom user IDs. An empty list is logged and no callback
				// is made.
				if (groupInfo.getMemberList().size() <= 0) {
					EmoticonText.error();
				} else if (groupInfo.getMemberList().contains(customUserID) == true) {
					lastError = "Group already contain this member.";
					if (onActionListener != null) {
						SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
					}
				} else {
					// removed is left at its default here. quitGroup and removeMember set it to
					// true on the same task class.
					GroupMemberTask2 task = new GroupMemberTask2();
					task.failedListener = new ActionFailureCallback(onActionListener);
					task.doneEndListener = new ActionSuccessCallback(onActionListener);
					task.customUserId = customUserID;
					task.groupId = groupId;
			
					task.start();
				}
			}
		}
		return startTime;
	}
	
    /**
     * @param isMore Passed on to the recorder manager
     * @param startTime Passed on to the recorder manager
     * @param onActionListener This callback is used to notify the operation result
     * @return The action time in seconds.
     */
     public static long requestGroupList(boolean isMore, long startTime,
    		final IMMyself.OnActionListener onActionListener) {
         final long actionTime = System.currentTimeMillis() / 1000;
         // Stops the current recording and hands the outcome to SendAudioToGroupCallback. Only a
         // false return is reported here, synchronously, as "IMSDK Error".
         boolean started = RecorderManager.getInstance().stopRecording(isMore, startTime, 
                 new SendAudioToGroupCallback(onActionListener, actionTime), actionTime); 
         if (!started) {
         	if (onActionListener != null) {
         		onActionListener.onFailure("IMSDK Error");
         	}
         }
             
         return actionTime;
    }

	/**
	 * Notify the operation is successful; only allowed on the main thread
	 * @param actionListener
	 *             This callback is used to notify the operation result
	 * @param actionName
	 * @param actionTime
	 */
    protected static void notifySuccess(final IMMyself.OnActionListener actionListener, final String actionName,
								final long actionTime) {		
		// Off the main thread nothing is delivered; the call is only logged.
		if (!SdkEnvironment.isMainThread()) {
			EmoticonText.error();
		} else {
			if (actionListener != null) {
				actionListener.onSuccess();
			}
			if (groupActionsListener != null) {
				groupActionsListener.onActionSuccess(actionName, actionTime);
			}	
		}
	}
		
	/**
	 * Notify the operation is failed; only allowed on the main thread
	 * @param actionListener
	 *            This callback is used to notify  operation result, Will tell you that it failed
	 * @param actionName
	 * @param actionTime
	 * @param failureMessage
	 */
	private static void notifyFailure(final IMMyself.OnActionListener actionListener, final String actionName,
			   					final long actionTime, final String failureMessage) {		
		if (!SdkEnvironment.isMainThread()) {
			EmoticonText.error();
		} else {
			if (actionListener != null) {
				actionListener.onFailure(failureMessage);
			}
			if (groupActionsListener != null) {
				groupActionsListener.onActionFailure(actionName, failureMessage, actionTime);
			}	
		}
	}
	
	public static void setInitializedListener(IMMyself.OnInitializedListener initializedListener) {
		GroupManager.initializedListener = initializedListener;
	}
	
	public static void setGroupActionsListener(IMMyselfGroup.OnGroupActionsListener listener) {
		groupActionsListener = listener;
	}

	public static void setGroupEventsListener(IMMyselfGroup.OnGroupEventsListener listener) {
		groupEventsListener = listener;
	}
	
	public static void setGroupMessageListener(IMMyselfGroup.OnGroupMessageListener listener) {
		groupMessageListener = listener;
	}

	/**
	 * Returns false when the module is not ready or the ID is invalid, and sets lastError in both
	 * cases. Otherwise it compares the parsed numeric ID against the session's group IDs.
	 */
	public static boolean isInGroup(String groupID) {
		boolean result = false;
		
		if (!isModuleReady()) {
			lastError = "group module not initialized yet.";
		} else if (!Validator.isValidGroupId(groupID)) {
			lastError = Validator.getLastError();
		} else {
			long groupId = Digest.toLong(groupID);	
            ArrayList<Long> addedGids = SessionManager.getInstance().getGroupIds();
            result = addedGids.contains(groupId);
		}

		return result;
	}

	/**
	 * Quit group
	 * <p>Quit a group you have joined; you cannot quit a group you own</p>
	 * @param groupID The unique identifier of the groups
	 * @param onActionListener This callback is used to notify the operation result
	 * @return The action time in seconds.
	 */
	public static long quitGroup(final String groupID, final IMMyself.OnActionListener onActionListener) {
		// Owners cannot quit their own group. Only the not-ready failure is posted to the main
		// handler; later failures call the listener synchronously.
		final long startTime = System.currentTimeMillis()/1000;
		if (SessionManager.getInstance().isGroupReady() == false) {
			lastError = "group module not initialized yet.";
			if (onActionListener != null) {
				SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
			} 
		} else if (!Validator.isValidGroupId(groupID)) {
			lastError = Validator.getLastError();
			if (onActionListener != null) {
				onActionListener.onFailure(lastError);
			}
		} else if (getOwnedGroupIds().contains(groupID)) {
			lastError = "Couldn't quit your owner Group.";
			if (onActionListener != null) {
				onActionListener.onFailure(lastError);
			}
		} else if (!getJoinedGroupIds().contains(groupID)){
			   lastError = "It is not a group in my list.";
			   if (onActionListener != null) {
					onActionListener.onFailure(lastError);
			   }				
		} else {
			// Membership is confirmed again against the group's member list of custom user IDs.
			IMGroupInfo groupInfo = IMSDKGroup.getGroupInfo(groupID);
			// A missing group info is only logged; the listener is not called.
			if (groupInfo == null) {
				EmoticonText.error();
			} else if (groupInfo.getMemberList().contains(IMMyself.getCustomUserID()) == false){
				lastError = "It is not a group in my list.";
				if (onActionListener != null) {
					onActionListener.onFailure(lastError);
				}				
			} else {		
				final long groupId = Digest.toLong(groupID);
				// A non-positive ID is only logged; the listener is not called.
				if (groupId <= 0) {
					EmoticonText.error();	
				} else {
					GroupMemberTask2 task = new GroupMemberTask2();
					task.failedListener = new ActionFailedListenerCallback(onActionListener);
					task.doneEndListener = new SuccessCallback(onActionListener);
					task.groupId = groupId;
					task.customUserId = IMMyself.getCustomUserID();
					task.removed = true;
			
					task.start();
				}	
			}
		}
		return startTime;
	}
	
	/**
	 * Remove a member from a specific group
	 * @param customUserID Username plan to remove
	 * @param groupID The unique identifier of the group
	 * @param onActionListener This callback is used to notify the operation result
	 * @return The action time in seconds.
	 */
	public static long removeMember(final String customUserID, final String groupID, final IMMyself.OnActionListener onActionListener)
	{
		final long startTime = System.currentTimeMillis()/1000;			
		if (SessionManager.getInstance().isGroupReady() == false) {
            lastError = "group module not initialized yet.";
            if (onActionListener != null) {
				SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
			}
		}
		else if (!Validator.isValidCustomUserId(customUserID))
        {
            lastError = Validator.getLastError();
            if (onActionListener != null) {
                SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
            }
        }
		else if (!Validator.isValidGroupId(groupID))
        {
            lastError = Validator.getLastError();
            if (onActionListener != null) {
                SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
            }
        } else
        {
           // The group must be both joined and owned, and the caller cannot remove themselves.
           if (!getJoinedGroupIds().contains(groupID)) {
               lastError = "It is not a group in my list";
               if (onActionListener != null) {
                   SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
               }
           }
           else if(getOwnedGroupIds().contains(groupID) == false){
    			   lastError = "It is not my own Group.";
    			   if (onActionListener != null) {
                       SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
    		   	   }		
           }
           else{		
        	final long groupId = Digest.toLong(groupID);
			// Non-positive IDs and empty member lists below are only logged; the listener is not
			// called.
			if (groupId <= 0) {
				EmoticonText.error();	
			} else {
				
				IMGroupInfo groupInfo = TeamManager.getInstance().getGroupInfo(groupId);
				if (groupInfo.getMemberList().size() == 0) {
					EmoticonText.error();	
				} else if (groupInfo.getMemberList().contains(customUserID) == false) {
					lastError = "The user is not a member of Group.";
					if (onActionListener != null) {
						SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
					}		 
				} else if (customUserID.equals(IMMyself.getCustomUserID()) == true) {
					lastError = "Couldn't remove yourself.";
					if (onActionListener != null) {
						SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
					}
				} else {
					GroupMemberTask2 task = new GroupMemberTask2();
					task.failedListener = new ActionFailureCallbackTwo(onActionListener);
					task.doneEndListener = new ActionSuccessCallbackTwo(onActionListener);
					task.groupId = groupId;
					task.customUserId = customUserID;
					task.removed = true;
			
					task.start();
				}
			}
           }
		}

		return startTime;
	}
	
	/**
	 * Notify the operation failed with the validator's last error; only allowed on the main thread
	 * @param onActionListener
	 * @param actionName
	 * @param actionTime
	 */
	protected static void notifyError(final IMMyself.OnActionListener onActionListener, final String actionName,
			final long actionTime) {
		// Reads Validator's last error before anything else, so call this right after a failed
		// Validator check.
		final String errorCode = Validator.getLastError();
		
		if (!SdkEnvironment.isMainThread()) {
			EmoticonText.error();
			return ;
		}
		if (onActionListener != null) {
			onActionListener.onFailure(errorCode);
		}
		if (groupActionsListener != null) {
			groupActionsListener.onActionFailure(actionName, errorCode, actionTime);
		}
	}
	
	/**
	 * Whether the user is logged in and the group module has been initialized
	 * @return true if the group module is ready
	 */
	public static boolean isModuleReady() {
		// Requires both login and group initialization. Several actions check isGroupReady
		// instead.
		return (SessionManager.getInstance().isLoggedIn() && SessionManager.getInstance().isGroupInited());
	}
	
	public static boolean isOwnGroup(String groupID) {
		boolean result = false;

		if (!isModuleReady()) {
			lastError = "group module not initialized yet.";
		} else if (!Validator.isValidGroupId(groupID)) {
			lastError = Validator.getLastError();
		} else {
			long groupId = Digest.toLong(groupID);	
			// Ownership needs the team's owner UID to equal the session UID, and the group must
			// also be in the session's group IDs.
			TeamInfo teamInfo = TeamManager.getInstance().getTeamInfo(groupId);
            // debug texts are built, but not passed on
            String tag1 = "teamInfo.mOwnerUID:" + teamInfo.ownerUid;
            SdkEnvironment.isLogEnabled();
            boolean flag = teamInfo.ownerUid == SessionManager.getInstance().getUid();
            if (flag) {
                String tag2 = "IMPrivateMyself.getInstance().getGroupIDList():" + SessionManager.getInstance().getGroupIds();
                SdkEnvironment.isLogEnabled();
                result = SessionManager.getInstance().getGroupIds().contains(Long.valueOf(groupId));
            }
		}
		
		return result;
	}

	/**
	 * Send text to the specified group
	 * @param text The text to send
	 * @param groupID The unique identifier of the group to send
	 * @param onActionListener This callback is used to notify the operation result
	 * @return The action time in seconds.
	 */
	public static long sendText(final String text, final String groupID, final IMMyself.OnActionListener onActionListener)
	{
        final long startTime = System.currentTimeMillis()/1000;
		if (SessionManager.getInstance().isGroupReady() == false) {
            lastError = "group module not initialized yet.";
            if (onActionListener != null) {
                SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
            }
		} else if (!Validator.isValidText(text)){
			lastError = Validator.getLastError();
            if (onActionListener != null) {
                SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
            }
		} else if (Validator.isValidGroupId(groupID) == false) {
			lastError = Validator.getLastError();
            if (onActionListener != null) {
                SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
            }
		} else if (isInGroup(groupID) == false) {
           // The results of these calls are discarded.
           getJoinedGroupIds().toString();
           SdkEnvironment.isLogEnabled();
		   lastError = "It is not a group in my list.";
		   if (onActionListener != null) {
                SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
		   }
		} else {
			long groupId = Digest.toLong(groupID);	
			// A parsed ID of zero is only logged; the listener is not called.
			if (groupId == 0) {
				EmoticonText.error();	
			} else {
				IMGroupInfo groupInfo = TeamManager.getInstance().getGroupInfo(groupId);
                if (groupInfo.getMemberList().contains(IMMyself.getCustomUserID()) == false) {
					TeamManager.getInstance().getTeamInfo(groupId).getUidList().toString();
                    SdkEnvironment.isLogEnabled();
					groupInfo.getMemberList().toString();
					SdkEnvironment.isLogEnabled();
					lastError = "It is not a group in my list.";
					if (onActionListener != null) {
                        SdkEnvironment.getMainHandler().post(new ActionFailureNotifier(onActionListener));
					}
				} else if (lastSendTime != 0 && System.currentTimeMillis() - lastSendTime < 1000) {
					if (onActionListener !=null){
						onActionListener.onFailure("发送频率太快");
					}
					if (groupActionsListener != null){
						groupActionsListener.onActionFailure("sendText", "发送频率太快", startTime);
					}
				} else {
						// The message is saved locally and announced before the upload starts, as
						// in sendBitmap.
						TeamMessage teamMessage = TeamMessageCache.getInstance().getByTeam(groupId, startTime);
						teamMessage.type = TeamMessageType.Normal;
						teamMessage.teamId = groupId;
						teamMessage.body = text;
						teamMessage.saveFile();

						TeamChatHistory teamChatHistory = TeamHistoryManager.getInstance().getChatHistory(groupId);
						teamChatHistory.addLocalEntry(startTime);
						teamChatHistory.saveFile();

						EventBus.getInstance().post(teamChatHistory.getNotificationKey(),teamMessage);
						RecentGroups.getInstance().pushGroup(groupID);
						RecentGroups.getInstance().saveFile();
						EventBus.getInstance().post("recentGroupsChanged");
						
						// No timeout or progress listener is set, so FileSendTask's defaults
						// apply.
						FileSendTask fileSendTask = new FileSendTask();
						fileSendTask.doneEndListener = new GroupSaveCallback(teamChatHistory, teamMessage, onActionListener);		
						fileSendTask.messageListener = new FailureCallback(onActionListener);
						fileSendTask.message = teamMessage;
						fileSendTask.start();
					}
				}
			}
		return startTime;
	}

    /**
     * Get the IDs of all groups the user has joined
     * @return The group IDs as hex strings, or null on error.
     */
    public static ArrayList getJoinedGroupIds() {
    	ArrayList resultArray;
    	if (isModuleReady()) {
			resultArray = new ArrayList();
			ArrayList<Long> gids = SessionManager.getInstance().getGroupIds();
			for (long gid : gids) {
				// A single zero ID makes the whole result null; it is not skipped.
				if (gid == 0) {
					EmoticonText.error();
					lastError = "IMSDK Error";
					return null;
				}
				
				// IDs become lowercase hex with no leading zeros, e.g. 255 becomes "ff". groupID
				// strings compared with contains must match this form exactly.
				resultArray.add(Long.toHexString(gid));
			}
		} else {
            lastError = "group module not initialized yet.";
            resultArray = null;
        }
        
    	return resultArray;
    }
	
    /**
     * @param groupID The unique identifier of the group
     * @return false for an invalid group ID, otherwise the recorder manager's result.
     */
    public static boolean isGroupLoaded(String groupID) {
    	if (!Validator.isValidGroupId(groupID)) {    		
    		return false;
    	}
    	
    	// For a valid ID, this returns the result of starting group recording.
    	return RecorderManager.getInstance().startGroupRecording(groupID);
    }
    
    /**
	 * Returns the IDs of all groups owned by the user
     * @return The group IDs as hex strings, or null on error.
     */
    public static ArrayList getOwnedGroupIds() {    	
    	ArrayList resultArray;
    	
    	if (isModuleReady()) {
			resultArray = new ArrayList();
			String tag2 = "IMPrivateMyself.getInstance().getGroupIDList():" + SessionManager.getInstance().getGroupIds();
			SdkEnvironment.isLogEnabled();
			ArrayList<Long> gids = SessionManager.getInstance().getGroupIds();
			for (long gid : gids) {
				if (gid == 0) {
					EmoticonText.error();
					lastError = "IMSDK Error";
					return null;
				}

				TeamInfo teamInfo = TeamManager.getInstance().getTeamInfo(gid);				
				// Any team in the session that is not of type Group makes the whole result null.
				if (teamInfo.teamType != TeamType.Group) {
					EmoticonText.error();
					lastError = "IMSDK Error";
					return null;
				}

				if (teamInfo.ownerUid == SessionManager.getInstance().getUid()) {
					IMGroupInfo groupInfo = TeamManager.getInstance().getGroupInfo(gid);
					// An owner UID match whose owner custom ID differs is skipped, not treated as
					// fatal.
					if (groupInfo.getOwnerCustomUserID().equals(IMMyself.getCustomUserID()) == false) {
						EmoticonText.error();
						continue;
					}
					resultArray.add(Long.toHexString(gid));
				}
			}

			String tag1 = "IMPrivateMyself.getInstance().getOwnGroupIDList():" + resultArray;
			SdkEnvironment.isLogEnabled();
    	} else {
            lastError = "group module not initialized yet.";
            resultArray = null;
        }
    	
    	return resultArray;
    }
    
    public static String getLastError() {
    	return lastError;
    }
}
