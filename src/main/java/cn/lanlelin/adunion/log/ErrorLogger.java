/*
 * Writes error-level messages under the AdUnionError tag; a null message prints as null.
 */
package cn.lanlelin.adunion.log;

import android.util.Log;

/**
 * 错误日志
 */
public class ErrorLogger {

    private static final String TAG = "AdUnionError";

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
