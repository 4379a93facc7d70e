/*
 * Stand-in for the Kuaishou ad network SDK (ad services are not rebuilt here): a loaded
 * interstitial. It shows as the full-screen placeholder dialog: onAdShow when shown, onAdClicked
 * on a tap on the ad, onAdClosed on the close button.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdPlaceholder;

public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onPageDismiss();

        void onSkippedAd();

        void onAdClosed();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();
    }

    private final String slotId;
    private AdInteractionListener listener;

    KsInterstitialAd(String slotId) {
        this.slotId = slotId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdPlaceholder.fullScreen(activity, slotId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
