/*
 * Receives the update check outcome: 0 for up to date, 1 for a dialog requested, 2 for failure.
 */
package com.brirorel.riches.creater.funnyvideo;

public interface UpdateResultCallback {
    void onResult(int resultCode);
}
