/*
 * Holds one interstitial adapter and two flags, loading and cacheReady, that decide whether a show
 * can use a cached ad or must fetch one first. requestAd fetches an AdFlowVo from the ad server,
 * and loadAd picks the adapter for its league type and loads it; a successful load marks the cache
 * ready. showAd consumes that cache and, when preloading is on, requests the next ad once the
 * adapter reports onSuccessResponse. preloadEnabled also decides whether a blocking LoadingDialog
 * appears, and each outcome of the load path dismisses it.
 */
package cn.lanlelin.adunion.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adunion.AdDispatcher;
import cn.lanlelin.adunion.AdunionApi;
import cn.lanlelin.adunion.AdunionRequestClient;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.quicklibrary.ui.dialog.LoadingDialog;
import cn.lanlelin.quicklibrary.net.HttpRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;
import cn.lanlelin.quicklibrary.util.common.Log;
import cn.lanlelin.quicklibrary.util.common.ToastUtil;

import com.bytedance.sdk.openadsdk.TTADInteractionExpressAd;
import com.qq.e.ads.YLHUnifiedInterstitial;

/**
 * Singleton that loads, caches and shows one interstitial ad at a time.
 */
public class InterstitialAdManager {
    private static final InterstitialAdManager instance = new InterstitialAdManager();

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    /**
     * When true, loads run without the LoadingDialog, and a new request starts after each shown ad
     * reports success.
     */
    private boolean preloadEnabled;
    /**
     * True from requestAd until the load resolves; while it is set, preloadIfNeeded and showAd
     * start no new request.
     */
    private boolean loading = false;
    /**
     * Set by a successful adapter load and cleared as soon as showAd hands the ad to the adapter.
     */
    private boolean cacheReady = false;
    private double ecpm;
    /**
     * Replaced on every supported loadAd, so showAd and destroyAd act on the adapter created last.
     */
    private InterstitialAdapter adapter;

    private InterstitialAdManager() {

    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    /**
     * Does nothing while an ad is cached or a load is in flight; otherwise it requests one with no
     * place id and no listener.
     */
    public void preloadIfNeeded(Activity activity) {
        if (cacheReady) {
            Log.d("插屏 缓存存在");
            return;
        }
        if (!loading) {
            AdLog.log("插屏 没有缓存 正在加载中...");
            requestAd(activity, null, null);
        }
    }

    public void loadAd(final Activity activity, AdFlowVo vo, final String placeId, final ResponseListener listener, final boolean showAfterLoad) {

        // Huidu and felink types create no adapter here, so they end in the toast below.
        if (AdConfig.isInterstitialSupported(vo.leagueType)) {
            // Cleared first so that league types matching no branch below leave it null and reach
            // the else branch.
            adapter = null;
            if (vo.isHuiduLeagueType()) {
            } else if (vo.isTTLeagueType()) {
                AdLog.log("穿山甲的插屏广告");
                adapter = new TTADInteractionExpressAd();
            } else if (vo.isYLHLeagueType()) {
                AdLog.log("优量汇的插屏广告");
                adapter = new YLHUnifiedInterstitial();
            } else if (vo.isFelinkLeagueType()) {
                AdLog.log("风灵的插屏广告");
            } else if (vo.isTTUnionLeagueType()) {
                AdLog.log("穿山甲聚合联盟的插屏广告");
                adapter = new TTUnionInterstitialAd();
            } else if (vo.isTopOnLeagueType()) {
                AdLog.log("Topon的插屏广告");
                adapter = new TopOnInterstitialAd();
            }else if (vo.isKuaishouLeagueType()) {
                AdLog.log("快手的插屏广告");
                adapter = new KuaishouInterstitialAd();
            }
            if (adapter != null) {
                // TextUtils.isEmpty is true for null and "", which pass through unchanged so trim
                // is never called on null; " 945 " becomes "945".
                final String adId = TextUtils.isEmpty(vo.leagueCodeId) ? vo.leagueCodeId : vo.leagueCodeId.trim();
                adapter.loadAd(activity, adId, new AdDispatcher.AdListener() {
                    @Override
                    public void onLoadSuccess() {
                        loading = false;
                        cacheReady = true;
                        AdLog.log("PreloadInteractionAd " + (preloadEnabled ? "预加载成功" : "加载成功"));
                        Log.d("PreloadInteractionAd " + (!preloadEnabled ? "加载成功" : "预加载成功"));
                        // requestAd always passes false here, so an ad fetched that way just waits
                        // in the cache.
                        if (showAfterLoad)
                            showAd(activity,placeId,listener);
                        LoadingDialog.dismiss();

                    }
                    @Override
                    public void onLoadFailed() {
                        loading = false;
                        Log.d("PreloadInteractionAd " + (preloadEnabled ? "预加载失败" : "加载失败"));
                        LoadingDialog.dismiss();
                    }
                });
            } else {
                ToastUtil.show("Interstitial请检查," + AdLog.getLeagueName(vo.leagueType));
                loading = false;
                LoadingDialog.dismiss();
            }
        } else {
            String msg = "Interstitial不支持," + AdLog.getLeagueName(vo.leagueType);
            Log.d(String.format("onLoadFailed code：%s，msg：%s", -1, msg));
            AdLog.error(-1, msg);
            loading = false;
            LoadingDialog.dismiss();
        }
    }

    public void showAd(final Activity activity, final String placeId, final ResponseListener listener) {
        if (cacheReady && adapter != null) {
            adapter.show(activity, placeId, new ResponseListener() {
                @Override
                public void onSuccessResponse(Object extra) {
                    if (listener != null) {
                        listener.onSuccessResponse(extra);
                    }
                    // The Kuaishou and TTUnion adapters call onSuccessResponse when their ad
                    // closes, so with them the next load starts after the ad is gone.
                    if (preloadEnabled) {
                        requestAd(activity, null, null);
                        Log.d("插屏 关闭 进行下一次预加载");
                    }
                }

                @Override
                public void onErrorResponse(ResponseBean error) {
                    if (listener != null) {
                        listener.onErrorResponse(error);
                    }
                }
            });
            // Flags are reset right after the ad is handed to the adapter, not on close, so a
            // second showAd during display finds no cache and starts a new request.
            cacheReady = false;
            loading = false;
        } else {
            // A show asked for during a load is dropped, not queued; showAd has to be called again
            // once the load finishes.
            if (loading) {
                AdLog.log("InteractionAd loadding");
            } else {
                // The ad fetched here is loaded with showAfterLoad false, so it is cached but not
                // shown, and the listener hears only of a failed request.
                requestAd(activity,placeId, listener);
                Log.d("插屏 show 没有缓存和加载，那么发起重新请求加载");
            }
        }
    }

    public void requestAd(final Activity activity, final String placeId, final ResponseListener listener) {
        // Set before the request goes out, so a repeated preloadIfNeeded or showAd during the
        // network call does not start a second one.
        loading = true;
        if (!preloadEnabled) {
            LoadingDialog.show(activity, false);
        }
        String url = AdunionApi.buildUrl(activity, placeId, 6);

        HttpRequest request = HttpRequest.create();
        request.setTag(activity.toString());
        request.setParams(url);
        request.setListener(new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean error) {
                LoadingDialog.dismiss();
                loading = false;
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }

            @Override
            public void onSuccessResponse(Object response) {
                AdunionResponseDto<AdFlowVo> responseDto = (AdunionResponseDto<AdFlowVo>) response;
                // A missing body or data ends the load quietly: the flag is cleared and the dialog
                // dismissed, with no call to the listener.
                if (responseDto != null && responseDto.data != null) {
                    loadAd(activity, responseDto.data, placeId, listener, false);
                } else {
                    loading = false;
                    LoadingDialog.dismiss();
                }
            }
        });
        AdunionRequestClient.getInstance().requestPolicyAdDetail(request);
    }

    public void destroyAd() {
        if (adapter != null)
            adapter.destroy();
    }
}
