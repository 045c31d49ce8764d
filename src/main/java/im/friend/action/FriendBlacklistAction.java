/*
 * Moves a user to the blacklist through four steps run in order. validate rejects customer-service
 * ids, ids the Validator refuses, and users already on the blacklist. Step 1 resolves the name.
 * Step 2 looks up the uid and removes the user from the friends list if they are a friend. Step 3
 * sends an IMSDKBlacklist chat message through a FileTextTransfer, and step 4 adds the uid to the
 * BlackList list. Each step's success listener asks for the next step, and each failure listener
 * fails the action.
 */
package im.friend.action;

import app.account.action.BaseAction;
import app.filetext.FileTextTransfer;
import app.im.data.Validator;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;
import app.customerservice.CustomerServiceMgr;
import app.user.UserInfoManager;
import im.team.FriendListAdd;
import im.team.ListType;
import im.team.FriendListRemove;

import imsdk.data.IMMyself;
import imsdk.data.relations.IMMyselfRelations;

/**
 * 把好友移动到黑名单的Action
 */
public final class FriendBlacklistAction extends BaseAction {
    /**
     * 黑名单用户的用户名。
     */
    public String targetUserId = "";

    /**
     * Set in step 2 from the resolved name and read again in step 4, so step 4 depends on step 2
     * having run.
     */
    private long targetUid;

    public FriendBlacklistAction() {
        // Four steps, matching cases 1 to 4 in runStep.
        maxStep = 4;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Override

    @Override
    public final void onInit() {
        // do nothing
    }

    @Override
    public final void onFinished() {
        // do nothing
    }

    @Override
    public final void onFailed(String reason) {
        // do nothing
    }

    @Override
    public final void validate() {
        // 客服不可以黑名单
        if(CustomerServiceMgr.getInstance().getUidByCid(targetUserId) != 0) {
            failWithMessage("Can't move customer service to blacklist");
        }

        boolean isCustomUserIdValid = Validator.isValidCustomUserId(targetUserId);
        if(! isCustomUserIdValid) {
            failInternal();
        }
        else {
            // Fails when the target is already on this user's blacklist.
            boolean isFriend = IMMyselfRelations.isMyBlacklistUser(targetUserId);
            if(isFriend) {
                failInternal();
            }
        }
    }

    @Override
    public final void runStep(int step) {
        switch(step) {
            case 1: {
                resolveByName(targetUserId);
                break;
            }
            case 2: {
                // A uid of 0 means no uid is known for the name even after step 1, and the action
                // fails.
                targetUid = UserInfoManager.getInstance().getUidByName(targetUserId);
                if(targetUid == 0) {
                    failInternal();
                }
                else {
                    boolean isFriend = IMMyselfRelations.isMyFriend(targetUserId);
                    // A non-friend has nothing to remove, so the action goes straight on to step
                    // 3; for a friend, step 3 waits for the removal reply.
                    if(! isFriend) {
                        nextStep();
                        break;
                    }

                    // 从好友列表移除
                    FriendListRemove friendListRemove = new FriendListRemove();

                    friendListRemove.type = ListType.Friends;
                    friendListRemove.uid = targetUid;
                    friendListRemove.failureListener = new FriendBlacklistCommonFailure(this);
                    friendListRemove.recvListener = new FriendBlacklistRecvListener(this);
                    friendListRemove.send();
                }
                break;
            }
            case 3: {
                FileTextTransfer textTransfer = new FileTextTransfer();
                textTransfer.failedListener = new FriendBlacklistFailureForwarder(this);
                textTransfer.doneEndListener = new FriendBlacklistDoneListener(this);

                // 构造请求
                ChatMessage request = new ChatMessage();
                request.type = ChatMessageType.IMSDKBlacklist;
                request.peerName = targetUserId;
                request.body = "";
                request.senderId = IMMyself.getCustomUserID();
                // startTime fills both timestamp and localId, as in the friend request.
                request.timestamp = startTime;
                request.localId = startTime;
                textTransfer.message = request;
                textTransfer.timeoutSeconds = timeoutSeconds;
                textTransfer.start();
                break;
            }
            case 4: {
                // 加入黑名单列表
                FriendListAdd friendListAdd = new FriendListAdd();

                // The reply to this add calls nextStep after the last step, and its errors go
                // through handleCommonError.
                friendListAdd.failureListener = new BlacklistCommonFailure(this);
                friendListAdd.recvListener = new BlacklistRecvListener(this);
                friendListAdd.type = ListType.BlackList;
                friendListAdd.uid = targetUid;
                friendListAdd.send();
                break;
            }
            default:
                break;
        }
    }
}
