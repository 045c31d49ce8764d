package com.brirorel.riches.creater.funnyvideo.play;

import java.util.ArrayList;

/**
    异步加载弹幕回调接口
 */
public interface ListLoadedCallback {

    /**
     *  加载弹幕数据列表
     * @param danmakuList 弹幕数据列表
     */
    void onListLoaded(ArrayList danmakuList);

}
