/*
 * Declares a single no-argument completion hook, onCompleted, for a caller to invoke when some
 * loading work ends.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

public interface LoadCallback {

    void onCompleted();
}
