/*
 * Stand-in for the TopOn (anythink) ad network SDK (ad services are not rebuilt here): the
 * listener of an ATInterstitial.
 */
package com.anythink.interstitial.api;

public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(String error);

    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();
}
