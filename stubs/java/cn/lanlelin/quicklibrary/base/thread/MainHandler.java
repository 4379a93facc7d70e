/*
 * Replacement for the quicklibrary support library (the maker's own, not served): a handler on the
 * main looper.
 */
package cn.lanlelin.quicklibrary.base.thread;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
