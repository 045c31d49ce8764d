package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.ArrayList;

/**
 * 类型加载回调
 * 
 */
public interface LoadCallback {

	/**
	 * 处理类型加载完成
	 * 
	 * @param types
	 */
	void onTypesLoaded(ArrayList types);

}
