package imsdk.data.group;

/**
 * Outcome of a group action, reported with the group ID, the failure text on failure, and the
 * action ID.
 */
public interface IMMyselfGroup$OnGroupActionsListener
{

    public abstract void onActionFailure(String groupId, String failureResult, long actionId);

    public abstract void onActionSuccess(String groupId, long actionId);
}
