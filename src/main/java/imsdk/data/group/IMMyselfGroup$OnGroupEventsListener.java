package imsdk.data.group;

import java.util.ArrayList;

/**
 * Implemented by the app and registered with IMMyselfGroup.setOnGroupEventsListener; group IDs are
 * hex strings and actionId is the timestamp ID of the event, as in the other callbacks.
 */
public interface IMMyselfGroup$OnGroupEventsListener
{

    /**
     * 已经添加到群的回调
     * 
     * @param groupIdHex 群id
     * @param actionId 本次操作的时间戳id
     */
    public abstract void onAddedToGroup(String groupIdHex, long actionId);

    /**
     * 群自定义信息更新的回调
     * 
     * @param groupIdHex 群ID
     * @param lastCustomGroupInfo 群自定义信息
     * @param actionId 本次操作的时间戳ID
     */
    public abstract void onCustomGroupInfoUpdated(String groupIdHex, String lastCustomGroupInfo, long actionId);

    /**
     * 群组被用户删除的回调
     * 
     * @param groupIdHex 群id（十六进制）
     * @param groupOwnerCustomUserID 群主自定义用户ID
     * @param actionId 本次操作的时间戳ID
     */
    public abstract void onGroupDeletedByUser(String groupIdHex, String groupOwnerCustomUserID, long actionId);

    /**
     * 群成员更新的回调
     */
    public abstract void onGroupMemberUpdated(ArrayList memberList, String groupIdHex, long actionId);

    /**
     * 群名称更新的回调
     * 
     * @param groupIdHex 群ID
     * @param groupName 群名称
     * @param actionId 本次操作的时间戳ID
     */
    public abstract void onGroupNameUpdated(String groupIdHex, String groupName, long actionId);

    /**
     * 群组模块初始化成功后调用的回调
     */
    public abstract void onInitialized();

    /**
     * 被移出群的回调
     * 
     * @param groupIdHex 群id
     * @param groupOwnerCustomUserID 执行移除操作的用户ID
     * @param actionId 本次操作的时间戳id
     */
    public abstract void onRemovedFromGroup(String groupIdHex, String groupOwnerCustomUserID, long actionId);
}
