/*
 * Stand-in for the Kuaishou ad network SDK (ad services are not rebuilt here): loads interstitial
 * and feed ads. A posId above 0 fills and 0 or less fails with an error; the answer is posted to
 * the main looper.
 */
package com.kwad.sdk.api;

import standin.AdPlaceholder;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load is answered from the posId alone, with no network request, unlike the Kuaishou SDK,
 * which asks its servers for ads; so onRequestResult always reports exactly one interstitial.
 */
public class KsLoadManager {

    private static final int ERROR_NO_AD = -1;

    KsLoadManager() {
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (scene.posId <= 0) {
                    listener.onError(ERROR_NO_AD, "no ad for posId " + scene.posId);
                    return;
                }
                List<KsInterstitialAd> ads = new ArrayList<>();
                ads.add(new KsInterstitialAd(String.valueOf(scene.posId)));
                listener.onRequestResult(ads.size());
                listener.onInterstitialAdLoad(ads);
            }
        });
    }

    public void loadFeedAd(final KsScene scene, final FeedAdListener listener) {
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (scene.posId <= 0) {
                    listener.onError(ERROR_NO_AD, "no ad for posId " + scene.posId);
                    return;
                }
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                    ads.add(new KsFeedAd(String.valueOf(scene.posId)));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }
}
