/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): the loader of
 * native ads for one slot id. A load fills with one placeholder TTNativeAd when the slot id is
 * given and fails with an AdError when it is empty; the answer comes on the main looper.
 */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

import standin.AdPlaceholder;

public class TTUnifiedNativeAd {

    private final Context context;
    private final String slotId;

    public TTUnifiedNativeAd(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void loadAd(AdSlot adSlot, final TTNativeAdLoadCallback callback) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (AdPlaceholder.fills(slotId)) {
                    List<TTNativeAd> ads = new ArrayList<>();
                    ads.add(new TTNativeAd(context, slotId));
                    callback.onAdLoaded(ads);
                } else {
                    callback.onAdLoadedFial(new AdError(40001, "no ad: empty slot id"));
                }
            }
        });
    }
}
