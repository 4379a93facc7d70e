/*
 * Replacement for the quicklibrary support library (the maker's own, not served): a stable user id,
 * made once and kept on the device.
 */
package cn.lanlelin.quicklibrary.util.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UserUtil {

    public static String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("quicklibrary_user", Context.MODE_PRIVATE);
        String userId = preferences.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("userId", userId).apply();
        }
        return userId;
    }
}
