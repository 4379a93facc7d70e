/*
 * Replacement for the quicklibrary support library (the maker's own, not served): a short toast on
 * the application's context.
 */
package cn.lanlelin.quicklibrary.util.common;

import android.app.ActivityThread;
import android.widget.Toast;

public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(ActivityThread.currentApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
