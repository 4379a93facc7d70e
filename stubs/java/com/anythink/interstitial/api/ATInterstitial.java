/*
 * Stand-in for the TopOn (anythink) ad network SDK (ad services are not rebuilt here): an
 * interstitial. load() answers on the main looper: a given placement id fills, an empty one fails.
 * show() puts a filled ad up as the full-screen placeholder dialog (show callback at once, click on
 * a tap on the ad, close on the close button); each fill shows once.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import standin.AdPlaceholder;

public class ATInterstitial {

    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                ready = AdPlaceholder.fills(placementId);
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onInterstitialAdLoaded();
                } else {
                    listener.onInterstitialAdLoadFail("no ad for placement id " + placementId);
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        AdPlaceholder.fullScreen(activity, placementId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdClicked();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdClose();
                }
            }
        });
        if (listener != null) {
            listener.onInterstitialAdShow();
        }
    }
}
