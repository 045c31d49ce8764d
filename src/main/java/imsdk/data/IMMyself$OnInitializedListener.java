package imsdk.data;

/**
 * 初始化完毕时调用
 */
public interface IMMyself$OnInitializedListener{
    /**
     * 当初始化完毕之后触发的回调
     */
    void onInitialized();
}
