/*
 * Told whether a usable bitmap was applied to the view; for an async download it can be called
 * twice, first with false and then with the download's result.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

public abstract interface LoadListener {
    public abstract void onLoadFinished(boolean loaded);
}
