/*
 * Adapts ATInterstitial to InterstitialAdapter. loadAd creates and loads an ad and turns its load
 * result into AdListener calls and league reports. show stores the slot and the close listener,
 * then shows the ad if it is ready. The listener set in loadAd reads adId, slotId and showListener
 * from the fields when each event fires, so calling loadAd and then show is what gives the show,
 * click and close events their slot.
 */
package cn.lanlelin.adunion.interstitial;

import android.app.Activity;

import cn.lanlelin.adunion.AdDispatcher.AdListener;
import cn.lanlelin.adunion.AdunionApi;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;
import cn.lanlelin.quicklibrary.util.common.Log;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

/**
 * TopOn interstitial. adId is kept from loadAd; slotId and listener are set by show, so load
 * reports carry the last shown slot, or null.
 */
public class TopOnInterstitialAd implements InterstitialAdapter {

    private String adId;
    private String slotId;
    private ResponseListener showListener;

    private ATInterstitial interstitialAd;

    @Override
    public void loadAd(final Activity activity, final String leagueCodeId, final AdListener listener) {
        adId = leagueCodeId;
        // Each loadAd builds a new ATInterstitial and replaces this field, so show always uses the
        // most recent load.
        interstitialAd = new ATInterstitial(activity, leagueCodeId);
        interstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.d("TopOn插屏广告加载成功");
                // The event code passed is 6 on load, 7 on load failure, 3 on show and 4 on click;
                // the 6 before slotId is the same value AdPreloader passes in that position.
                AdunionApi.reportLeagueEventWithUuid(activity, leagueCodeId, AdConfig.LEAGUE_TOPON,
                        6, slotId,
                        6, null, null, null);
                if (listener != null) {
                    listener.onLoadSuccess();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(String error) {
                String logMsg = "TopOnInteractionAd onError," + error + " ; adId:" + leagueCodeId;
                AdunionApi.reportLeagueEventWithUuid(activity, leagueCodeId, AdConfig.LEAGUE_TOPON,
                        6, slotId,
                        7, null, logMsg, null);
                Log.d(logMsg);
                AdLog.log(logMsg);
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onInterstitialAdShow() {
                Log.d("TopOn插屏广告曝光");
                // Show and click use the adId field, which holds the id from the latest loadAd.
                AdunionApi.reportLeagueEventWithUuid(activity, adId, AdConfig.LEAGUE_TOPON,
                        6, slotId,
                        3, null, null, null);
            }

            @Override
            public void onInterstitialAdClicked() {
                Log.d("TopOn插屏广告点击");
                AdunionApi.reportLeagueEventWithUuid(activity, adId, AdConfig.LEAGUE_TOPON,
                        6, slotId,
                        4, null, null, null);
            }

            @Override
            public void onInterstitialAdClose() {
                Log.d("TopOn插屏广告关闭");
                if (showListener != null) {
                    // Closing is the only path to the show listener, and it hands back the slot id
                    // that show stored.
                    showListener.onSuccessResponse(slotId);
                }
            }
        });
        interstitialAd.load();
    }

    @Override
    public void show(Activity activity, String unionPlaceId, ResponseListener listener) {
        slotId = unionPlaceId;
        showListener = listener;
        // When no ad is ready the call only logs, and the listener gets neither success nor error.
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            interstitialAd.show(activity);
        } else {
            Log.d("暂无可用TopOn插屏广告");
        }
    }

    /**
     * Nothing to release; the next loadAd replaces the ad.
     */
    @Override
    public void destroy() {

    }
}
