package imsdk.data.localchatmessagehistory;

/**
 *
 * 当前用户的群消息记录
 * <p>Developer can refer to {@link imsdk}'s classes' method & attribute by package name,
 * for detailed introductions or further function packages.</p>
 *
 */
public final class IMMyselfLocalGroupChatMessageHistory
{
}
