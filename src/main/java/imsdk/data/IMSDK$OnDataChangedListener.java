package imsdk.data;

/**
 * 数据改变时调用
 */
public interface IMSDK$OnDataChangedListener {
    /**
     * 数据发生改变时调用
     */
    void onDataChanged();
}
