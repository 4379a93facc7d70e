/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): the outcome of an
 * interstitial load.
 */
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdLoadCallback {
    void onInterstitialLoad();

    void onInterstitialLoadFail(AdError adError);
}
