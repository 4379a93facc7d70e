/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): one loaded native
 * express ad. Its express view is a placeholder: render() answers onRenderSuccess(-1, -2)
 * (match parent width, wrap content height) on the main looper, the view reports onAdShow when it
 * is attached to a window and onAdClick when tapped. It has no dislike and plays no video.
 */
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.TTDislikeCallback;

import standin.AdPlaceholder;

public class TTNativeAd {

    /**
     * The channel code the stand-in reports as the serving network.
     */
    private static final int PLATFORM_ID = 15;

    private final String slotId;
    private final View expressView;
    private TTNativeExpressAdListener listener;

    TTNativeAd(Context context, String slotId) {
        this.slotId = slotId;
        this.expressView = AdPlaceholder.view(context, slotId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
    }

    public boolean hasDislike() {
        return false;
    }

    /**
     * Accepted but never called, since the placeholder has no dislike.
     */
    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /**
     * Accepted but never called, since the placeholder plays no video.
     */
    public void setTTVideoListener(TTVideoListener listener) {
    }

    public void render() {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(-1, -2);
                }
            }
        });
    }

    public View getExpressView() {
        return expressView;
    }

    public int getAdNetworkPlatformId() {
        return PLATFORM_ID;
    }

    public String getAdNetworkRitId() {
        return slotId;
    }

    public void destroy() {
        listener = null;
    }
}
