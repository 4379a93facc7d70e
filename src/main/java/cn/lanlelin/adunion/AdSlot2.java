/*
 * Keeps at most one banner preloaded for the slot and hands it out once. preload fetches the
 * policy ad detail, saves any policyId and loads a BannerAd without a layout, moving the loading
 * and loaded flags as the request and load finish. show consumes that banner if it is ready,
 * forwards its events and preloads again on retry. Both methods share the flags and the banner
 * field, so a preload must succeed before show can display anything.
 */
package cn.lanlelin.adunion;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.banner.AdLoadListener;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.quicklibrary.net.HttpRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;
import cn.lanlelin.quicklibrary.util.common.Log;

public class AdSlot2 {

    /**
     * Subclasses overwrite this in their constructors; in this class it only labels log messages.
     */
    protected int adType = 3;

    /**
     * 是否正在加载中标志位
     */
    private boolean loading;

    /**
     * 是否已经加载完毕标志位
     */
    private boolean loaded;

    /**
     * 预加载的Banner
     */
    private BannerAd banner;

    public void preload(final Activity activity) {
        loading = true;
        String url = AdunionApi.buildUrl(activity, null, 3);
        HttpRequest request = HttpRequest.create();
        request.setTag(activity.toString());
        request.setParams(url);
        request.setListener(new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {


                AdunionResponseDto<AdFlowVo> bean = (AdunionResponseDto<AdFlowVo>) response;
                if (bean != null && bean.data != null) {
                    if (!TextUtils.isEmpty(bean.data.policyId)){
                        AdLog.savePolicyId(activity, bean.data.policyId);
                    }
                    banner = new BannerAd();
                    // A null layout makes BannerAd only preload, so nothing appears until show. If
                    // load returns without calling back, loading stays true until the next show
                    // clears it.
                    banner.load(activity, bean.data, null, null, new AdLoadListener() {
                        @Override
                        public void onLoadSuccess() {
                            AdLog.log("AcmeTpAd 预加载成功 adType:" + adType);
                            Log.debug("AcmeTpAd>>>预加载成功 adType:" + adType);
                            loading = false;
                            loaded = true;
                        }

                        @Override
                        public void onLoadFailed() {
                            loading = false;
                            Log.debug("AcmeTpAd>>>预加载失败 adType:" + adType);
                        }
                    });
                } else {
                    loading = false;
                }
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

                loading = false;

            }
        });
        AdunionRequestClient.getInstance().requestPolicyAdDetail(request);
    }

    public void show(Activity activity, FrameLayout layout, String placeId, BannerAd.BannerListener listener) {
        if (layout != null) {
            // The layout is emptied first, so whatever it held is removed even when nothing new is
            // shown.
            layout.removeAllViews();
        }
        // The banner field survives a show, so loaded alone marks whether it holds an unshown ad.
        if (loaded && (banner != null)) {
            Log.debug("AcmeTpAd>>>预加载成功，直接播放 adType:" + adType);
            banner.show(activity, layout, placeId, new BannerAd.BannerListener() {
                @Override
                public void onAdClose() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdShow() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdRetry() {
                    if (listener != null) {
                        listener.onAdRetry();
                    }
                    preload(activity);
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    if (listener != null) {
                        listener.onAdFailed(errorMsg);
                    }
                }
            });
            // Clearing both flags makes the slot single-use: a second show right after this one
            // displays nothing and only starts a new preload.
            loaded = false;
            loading = false;
        } else {
            // No waiting happens here: the call shows nothing and clears both flags, though a
            // preload still in flight will set loaded when it succeeds.
            if (loading) {
                AdLog.log("AcmeTpAd loadding");
                Log.debug("AcmeTpAd>>>正在加载中，等待加载完成 adType:" + adType);
                loaded = false;
                loading = false;
            } else {
                preload(activity);
                Log.debug("AcmeTpAd>>>没有缓存和加载，那么发起重新请求加载 adType:" + adType);
            }
        }
    }

}
