package com.brirorel.riches.creater.funnyvideo.menuinfo;

/**
 * The date listener of the themed picker (API 15 and later); it sets the birthday the same way.
 */
class DateSetListenerNew extends DateSetListener {

    DateSetListenerNew(InfoShowActivity activity) {
        super(activity);
    }
}
