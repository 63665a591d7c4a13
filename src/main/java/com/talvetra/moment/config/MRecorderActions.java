/*
 * Holds the listener type through which a photo capture reports its result.
 */
package com.talvetra.moment.config;

public class MRecorderActions {

    /**
     * 拍照结果回调: status 0 is success, -1 a failure given with its exception.
     */
    public interface OnTakePhotoListener {
        void onTakePhotoComplete(int status, Exception e);
    }
}
