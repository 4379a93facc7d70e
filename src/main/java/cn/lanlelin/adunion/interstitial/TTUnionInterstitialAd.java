/*
 * Loads and shows an interstitial through the TTMediationAdSdk aggregation API for
 * InterstitialAdManager. loadAd waits for the SDK's config if it is not loaded yet, then creates a
 * fresh TTInterstitialAd and loads it; show attaches a TTInterstitialAdListener and displays that
 * ad. The serving network and its rit id are read when the ad is shown and sent with the show and
 * click reports. Closing the ad is passed back as onSuccessResponse with the slot id.
 */
package cn.lanlelin.adunion.interstitial;

import android.app.Activity;

import cn.lanlelin.adunion.AdDispatcher.AdListener;
import cn.lanlelin.adunion.AdunionApi;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.adunion.log.ErrorLogger;
import cn.lanlelin.quicklibrary.base.thread.MainHandler;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;
import cn.lanlelin.quicklibrary.util.common.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;


public class TTUnionInterstitialAd implements InterstitialAdapter {

    /**
     * Replaced on each load; show and destroy act on the newest one, so show needs a loadAd that
     * has already created it.
     */
    private TTInterstitialAd interstitialAd;

    private String adId;
    /**
     * Set by show; the load reports read it as it stands when they run.
     */
    String slotId;
    /**
     * ritId and platformId are taken from the ad in onInterstitialShow and reused by the click
     * report.
     */
    private String ritId;
    private Integer platformId;

    public TTUnionInterstitialAd(){

    }

    private void loadInterstitial(final Activity activity, final String adId,
                                  final AdListener listener) {

        interstitialAd = new TTInterstitialAd(activity, adId);

        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setImageAdSize(600, 600)
                .build();

        interstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {

                Log.d("load interaction ad success ! ");

                // Report the load success after a short delay
                MainHandler.getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The runnable reads the slotId field when it runs 1200 ms later, so a
                        // show within that time makes this report carry the new place id.
                        AdunionApi.reportLeagueEventWithUuid(activity, adId, AdConfig.LEAGUE_TT_UNION,
                                6, slotId,
                                6, null, null, null);
                    }
                }, 1200L);

                // Called at once, before the delayed report, so the manager may already be showing
                // the ad when the report is sent.
                if (listener != null) {
                    listener.onLoadSuccess();
                }

            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {

                String message = String.format("TTUnion loadInteractionExpressAd adId:%s,%s", adId, adError.toString());
                // Reported at once with code 7 and the message, then logged to Log, AdLog and
                // ErrorLogger before the listener hears of the failure.
                AdunionApi.reportLeagueEventWithUuid(activity, adId, AdConfig.LEAGUE_TT_UNION,
                        6,
                        slotId, 7, null, message, null);

                Log.d(message);
                AdLog.log(message);
                ErrorLogger.log(message);
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

        });
    }

    private void showInterstitial(final Activity activity,final String slotId,final ResponseListener listener) {

        interstitialAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {

            @Override
            public void onInterstitialShow() {

                Log.d("onInterstitialShow");

                // Read from the ad when it is shown and kept in fields so that
                // onInterstitialAdClick reports the same network and rit id.
                platformId = AdunionApi.toLeagueType(interstitialAd.getAdNetworkPlatformId());
                ritId = interstitialAd.getAdNetworkRitId();
                AdunionApi.postLeagueAction(activity, adId, AdConfig.LEAGUE_TT_UNION, ritId, platformId,
                        6, slotId,
                        3, null, null, null);

                AdLog.log(String.format("实际平台：%s，id：%s",
                        AdunionApi.channelName(interstitialAd.getAdNetworkPlatformId()), ritId));

            }

            @Override
            public void onInterstitialAdClick() {

                Log.d("onInterstitialAdClick");

                AdunionApi.postLeagueAction(activity, adId, AdConfig.LEAGUE_TT_UNION, ritId, platformId,
                        6, slotId,
                        4, null, null, null);

            }

            @Override
            public void onInterstitialClosed() {

                Log.d("onInterstitialClosed");

                if (listener != null){
                    // Closing is the only path to onSuccessResponse here; the manager uses it to
                    // start its next preload.
                    listener.onSuccessResponse(slotId);
                }

            }

            @Override
            public void onAdOpened() {

                Log.d("onAdOpened");

            }

            @Override
            public void onAdLeftApplication() {

                Log.d("onAdLeftApplication");

            }
        });

        interstitialAd.showAd(activity);
    }

    @Override
    public void destroy() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void loadAd(final Activity activity, final String leagueCodeId, final AdListener listener) {

        adId = leagueCodeId;

        // When the config is not loaded yet, the load and every listener call wait until
        // configLoad fires.
        if (TTMediationAdSdk.configLoadSuccess()) {

            loadInterstitial(activity,leagueCodeId,listener);
            Log.d("TTUionInteractionAd load ad 当前config配置存在，直接加载广告");

        } else {

            TTMediationAdSdk.registerConfigCallback(new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    Log.d("TTUionInteractionAd load ad 当前config配置不存在，正在请求config配置....");
                    loadInterstitial(activity,leagueCodeId,listener);
                }
            });
        }
    }

    @Override
    public void show(Activity activity, String unionPlaceId, ResponseListener listener) {

        // Stored before showing, so the show and click reports and any later load reports use this
        // slot id.
        slotId = unionPlaceId;
        showInterstitial(activity,slotId,listener);
    }
}
