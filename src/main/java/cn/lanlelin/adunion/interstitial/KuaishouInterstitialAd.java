/*
 * Loads and shows a Kuaishou interstitial through KsAdSDK for InterstitialAdManager. loadAd parses
 * the code id as a numeric position id, asks the SDK's load manager for ads and keeps the first
 * one returned. show then attaches an interaction listener to that ad and plays it with sound on.
 * Load, show and click events are reported through AdunionApi, and a tap on the close button is
 * passed back as onSuccessResponse with the place id. Load reports carry the slot id stored by the
 * previous show, or null before the first one.
 */
package cn.lanlelin.adunion.interstitial;

import android.app.Activity;

import androidx.annotation.Nullable;

import cn.lanlelin.adunion.AdDispatcher.AdListener;
import cn.lanlelin.adunion.AdunionApi;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;
import cn.lanlelin.quicklibrary.util.common.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class KuaishouInterstitialAd implements InterstitialAdapter {

    /**
     * Code id of the latest load; show reuses it in its show and click reports.
     */
    private String adId;
    /**
     * Set by show and read by the load callbacks, which see whatever the last show stored.
     */
    private String slotId;

    /**
     * First ad from the last successful load; null while a load is pending or after a failed or
     * empty result.
     */
    private KsInterstitialAd interstitialAd;

    public KuaishouInterstitialAd(){}

    private void showInterstitial(Activity activity,String adId, String unionPlaceId,ResponseListener listener){
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .build();
        // Without a loaded ad nothing is shown and the listener is never called, so no close
        // result reaches the caller.
        if (interstitialAd != null){
            interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Log.d("插屏广告点击");
                    AdunionApi.reportLeagueEventWithUuid(activity, adId, AdConfig.LEAGUE_KUAISHOU,
                            6, unionPlaceId,
                            4, null, null, null);
                }

                @Override
                public void onAdShow() {
                    Log.d("插屏广告曝光");
                    AdunionApi.reportLeagueEventWithUuid(activity, adId, AdConfig.LEAGUE_KUAISHOU,
                            6, unionPlaceId,
                            3, null, null, null);
                }

                @Override
                public void onPageDismiss() {
                    Log.d("插屏广告关闭");
                }

                @Override
                public void onSkippedAd() {
                    Log.d("插屏广告播放跳过");
                }

                @Override
                public void onAdClosed() {
                    Log.d("用户点击插屏关闭按钮");
                    // Only this close-button callback leads to onSuccessResponse; onPageDismiss
                    // just logs.
                    if (listener != null){
                        listener.onSuccessResponse(unionPlaceId);
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    Log.d("插屏广告播放出错");
                }

                @Override
                public void onVideoPlayStart() {
                    Log.d("插屏广告播放开始");
                }

                @Override
                public void onVideoPlayEnd() {
                    Log.d("插屏广告播放完成");
                }
            });
            interstitialAd.showInterstitialAd(activity,videoPlayConfig);
        }else {
            Log.d("暂无可用插屏广告，请等待缓存加载或者重新刷新");
        }
    }

    @Override
    public void loadAd(final Activity activity, final String leagueCodeId, final AdListener listener) {
        adId = leagueCodeId;
        // Cleared before the request so that a failed load cannot leave the previous ad to be
        // shown.
        interstitialAd = null;
        // Long.valueOf throws NumberFormatException for a null or non-numeric id; "123" becomes
        // position 123.
        long posId = Long.valueOf(adId);
        KsScene scene = new KsScene.Builder(posId).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene,new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                String logMsg = "KsInteractionAd onError,code:" + code + " ; message:" + msg
                        + " ; adId:" + leagueCodeId;

                AdunionApi.reportLeagueEventWithUuid(activity, leagueCodeId, AdConfig.LEAGUE_KUAISHOU,
                        6, slotId,
                        7, null, logMsg, null);

                Log.d(logMsg);
                AdLog.log(logMsg);
                if (listener != null){
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onRequestResult(int code) {
                // The count is only logged; success or failure is decided in onInterstitialAdLoad.
                Log.d("插屏广告请求填充个数 " + code);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable final List<KsInterstitialAd> interstitialAds) {
                // A null or empty list is treated as a failure but, unlike onError, is not
                // reported.
                if (null != interstitialAds && interstitialAds.size() > 0){
                    interstitialAd = interstitialAds.get(0);
                    Log.d("插屏广告请求成功");
                    AdunionApi.reportLeagueEventWithUuid(activity, leagueCodeId, AdConfig.LEAGUE_KUAISHOU,
                            6, slotId,
                            6, null, null, null);
                    if (listener != null){
                        listener.onLoadSuccess();
                    }
                }else {
                    if (listener != null){
                        listener.onLoadFailed();
                    }
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String placeId, ResponseListener listener) {
        // Stored before showing, so later load callbacks report this place id.
        slotId = placeId;
        showInterstitial(activity,adId,placeId,listener);
    }

    @Override
    public void destroy() {

    }
}
