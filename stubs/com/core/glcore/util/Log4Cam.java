// Stand-in for the outside glcore library, which no registry serves: only what this project calls.
package com.core.glcore.util;

import android.util.Log;

public class Log4Cam {
    private static final String TAG = "Log4Cam";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
