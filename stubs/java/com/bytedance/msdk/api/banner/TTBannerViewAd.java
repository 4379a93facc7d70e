/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): a banner for one
 * slot id. A load fills when the slot id is given and fails with an AdError when it is empty; the
 * answer comes on the main looper. The filled banner is a placeholder view: it reports onAdShow
 * when it is first attached to a window and onAdClicked when tapped. Refresh and close button settings
 * are accepted but have no effect on the placeholder.
 */
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import standin.AdPlaceholder;

public class TTBannerViewAd {

    /**
     * The channel code the stand-in reports as the serving network.
     */
    private static final int PLATFORM_ID = 15;

    private final Activity activity;
    private final String slotId;
    private TTAdBannerListener listener;
    private View bannerView;

    public TTBannerViewAd(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, final TTAdBannerLoadCallBack callback) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (AdPlaceholder.fills(slotId)) {
                    bannerView = createView();
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                } else if (callback != null) {
                    callback.onAdFailedToLoad(new AdError(40001, "no ad: empty slot id"));
                }
            }
        });
    }

    /**
     * The filled banner's view, or null before a load has filled.
     */
    public View getBannerView() {
        return bannerView;
    }

    public int getAdNetworkPlatformId() {
        return PLATFORM_ID;
    }

    public String getAdNetworkRitId() {
        return slotId;
    }

    public void destroy() {
        listener = null;
        bannerView = null;
    }

    private View createView() {
        return AdPlaceholder.view(activity, slotId, new Runnable() {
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
                    listener.onAdShow();
                }
            }
        });
    }
}
