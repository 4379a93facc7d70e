/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): the SDK entry
 * point. There is no remote config to fetch, so the config is always ready; a registered callback
 * still hears configLoad() on the main looper.
 */
package com.bytedance.msdk.api;

import standin.AdPlaceholder;

public class TTMediationAdSdk {

    private TTMediationAdSdk() {
    }

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(final TTSettingConfigCallback callback) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.configLoad();
                }
            }
        });
    }
}
