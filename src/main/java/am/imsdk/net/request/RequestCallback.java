package am.imsdk.net.request;

/**
 * 动画表情加载完成的回调
 */
public interface RequestCallback {
}
