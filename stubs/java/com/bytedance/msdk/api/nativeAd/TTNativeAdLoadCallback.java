/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): the outcome of a
 * native ad load (the misspelt onAdLoadedFial is the name the project's code overrides).
 */
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface TTNativeAdLoadCallback {
    void onAdLoaded(List<TTNativeAd> ads);

    void onAdLoadedFial(AdError adError);
}
