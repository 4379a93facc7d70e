/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): an interstitial for
 * one slot id. A load fills when the slot id is given and fails with an AdError when it is empty;
 * the answer comes on the main looper. showAd shows the filled ad as a placeholder in a dialog:
 * showing reports onInterstitialShow, a tap on the ad onInterstitialAdClick, and the dialog's close
 * button onInterstitialClosed. Without a filled ad showAd does nothing.
 */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import standin.AdPlaceholder;

public class TTInterstitialAd {

    /**
     * The channel code the stand-in reports as the serving network.
     */
    private static final int PLATFORM_ID = 15;

    private final String slotId;
    private TTInterstitialAdListener listener;
    private boolean loaded;
    private Dialog dialog;

    public TTInterstitialAd(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void loadAd(AdSlot adSlot, final TTInterstitialAdLoadCallback callback) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                loaded = AdPlaceholder.fills(slotId);
                if (callback == null) {
                    return;
                }
                if (loaded) {
                    callback.onInterstitialLoad();
                } else {
                    callback.onInterstitialLoadFail(new AdError(40001, "no ad: empty slot id"));
                }
            }
        });
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        dialog = AdPlaceholder.fullScreen(activity, slotId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                dialog = null;
                if (listener != null) {
                    listener.onInterstitialClosed();
                }
            }
        });
        if (listener != null) {
            listener.onInterstitialShow();
        }
    }

    public int getAdNetworkPlatformId() {
        return PLATFORM_ID;
    }

    public String getAdNetworkRitId() {
        return slotId;
    }

    /**
     * Dismisses the ad if it is still showing; its close callback then does not fire.
     */
    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        listener = null;
        loaded = false;
    }
}
