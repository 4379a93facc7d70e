/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): screen size helper.
 */
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {

    private UIUtils() {
    }

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
