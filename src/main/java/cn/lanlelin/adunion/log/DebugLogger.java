/*
 * Writes debug messages under the AdUnion tag; a null message prints as null.
 */
package cn.lanlelin.adunion.log;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLogger {

    private static final String TAG = "AdUnion";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
