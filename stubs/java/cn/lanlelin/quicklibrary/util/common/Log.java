/*
 * Replacement for the quicklibrary support library (the maker's own, not served): debug logging to
 * Android's log.
 */
package cn.lanlelin.quicklibrary.util.common;

public class Log {

    private static final String TAG = "quicklibrary";

    public static void debug(String message) {
        printWithTag(TAG, message);
    }

    public static void print(String message) {
        printWithTag(TAG, message);
    }

    public static void d(String message) {
        printWithTag(TAG, message);
    }

    public static void printWithTag(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }
}
