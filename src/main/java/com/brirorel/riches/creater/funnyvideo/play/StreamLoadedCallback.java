package com.brirorel.riches.creater.funnyvideo.play;

import java.io.InputStream;

/**
 * 数据加载回调接口
 */
public interface StreamLoadedCallback {

    /**
     * 根据流创建弹幕解析器
     * @param stream 数据流
     */
    void onStreamLoaded(InputStream stream);

}
