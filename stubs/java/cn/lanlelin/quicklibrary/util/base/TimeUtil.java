/*
 * Replacement for the quicklibrary support library (the maker's own, not served): the current time
 * in milliseconds.
 */
package cn.lanlelin.quicklibrary.util.base;

public class TimeUtil {

    private static final TimeUtil instance = new TimeUtil();

    public static TimeUtil getInstance() {
        return instance;
    }

    public long getTime() {
        return System.currentTimeMillis();
    }
}
