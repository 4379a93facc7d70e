/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): the outcome of a
 * banner load.
 */
package com.bytedance.msdk.api.banner;

import com.bytedance.msdk.api.AdError;

public interface TTAdBannerLoadCallBack {
    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);
}
