/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): the show-time
 * events of an interstitial.
 */
package com.bytedance.msdk.api.interstitial;

public interface TTInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
