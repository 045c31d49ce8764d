/*
 * Adds a user as a friend in one step. validate rejects customer-service ids, ids the Validator
 * refuses, and names with no known uid. runStep then sends two things at once: a chat request of
 * type IMSDKAgreeToFriendRequest through a FileTextTransfer, and a FriendListAdd for the Friends
 * list. The two replies arrive on separate listeners that share the eventPublished and actionDone
 * flags, so whichever arrives second calls finish. A failure on either path fails the action.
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

import imsdk.data.IMMyself;

/**
 * 加好友的Action
 */
public final class AddFriendAction extends BaseAction {

    /**
     * 好友的用户名。
     */
    public String targetUserId;

    /**
     * 成功回调已经执行过了，需要等待end回来再finish
     */
    boolean eventPublished = false;
    /**
     * end回来了，但是成功回调没执行，需要通知成功回调执行时最后做一次finish
     */
    boolean actionDone = false;

    public AddFriendAction() {
        // One step only; runStep acts on case 1 and ignores any other value.
        maxStep = 1;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Override
    
    @Override
    public final void validate() {
        // 客服不可以加好友
        if(CustomerServiceMgr.getInstance().getUidByCid(targetUserId) != 0) {
            failWithMessage("You can't build friendship with customer service");
        }
        
        // The uid lookup below runs only for an id that passes this format check.
        boolean isCustomUserIdValid = Validator.isValidCustomUserId(targetUserId);
        if(! isCustomUserIdValid) {
            failInternal();
        }
        else {
            long fUid = UserInfoManager.getInstance().getUidByName(targetUserId);
            // 如果没有对应UID说明该用户不存在
            if(fUid == 0) {
                failInternal();
            }
        }
    }

    @Override
    public final void runStep(int step) {
        switch(step) {
            case 1: {
                FileTextTransfer textTransfer = new FileTextTransfer();
                // Transfer failures pass their reason to failWithMessage, and the transfer's end
                // sets or reads the shared completion flags.
                textTransfer.failedListener = new AddFriendFailureForwarder(this);
                textTransfer.doneEndListener = new AddFriendDoneListener(this);

                // 构造请求
                ChatMessage request = new ChatMessage();
                request.type = ChatMessageType.IMSDKAgreeToFriendRequest;
                request.peerName = targetUserId;
                request.body = "";
                request.senderId = IMMyself.getCustomUserID();
                // The action's startTime fills both timestamp and localId, which ties this request
                // to this run of the action.
                request.timestamp = startTime;
                request.localId = startTime;
                textTransfer.message = request;
                textTransfer.timeoutSeconds = timeoutSeconds;
                textTransfer.start();

                // 同步好友列表
                FriendListAdd friendListAdd = new FriendListAdd();

                // A friend-list add error fails this action, as a transfer failure does.
                friendListAdd.failureListener = new AddFriendCommonFailureIgnorer(this);
                // The list-add reply gets this same request object so it can post it on the event
                // bus.
                friendListAdd.recvListener = new AddFriendEventListener(this, request);
                friendListAdd.type = ListType.Friends;
                // The list entry uses request.getToUid(), read after peerName has been set from
                // targetUserId.
                friendListAdd.uid = request.getToUid();
                friendListAdd.send();
                break;
            }
            default:
                break;
        }
    }
}
