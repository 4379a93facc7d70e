/*
 * Replacement for the quicklibrary support library (the maker's own, not served): the host app's
 * version code.
 */
package cn.lanlelin.quicklibrary.util.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    public static int getVersionCode(Context context) {
        try {
            return (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
