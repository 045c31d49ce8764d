package imsdk.data.localchatmessagehistory;

/**
 *
 * 群组消息记录中的一条消息
 * <p>Developer can refer to {@link imsdk}'s classes' method & attribute by package name,
 * for detailed introductions or further function packages.</p>
 *
 */
public final class IMGroupChatMessage
{
}
