/*
 * A banner is shown either straight after loading, when a layout is given, or later through show.
 * loadAndShow stores the display listener used on the automatic path, while load's own listener
 * only hears whether loading worked. An unsupported league type returns before the provider field
 * is reset, so the previous provider remains.
 */
package cn.lanlelin.adunion;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.banner.AdLoadListener;
import cn.lanlelin.adunion.banner.AdProvider;
import cn.lanlelin.adunion.banner.KsFeedAdProvider;
import cn.lanlelin.adunion.banner.TTBannerProvider;
import cn.lanlelin.adunion.banner.TTNativeProvider;
import cn.lanlelin.adunion.banner.TopOnBannerAd;
import cn.lanlelin.adunion.banner.TopOnBannerProvider;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.quicklibrary.util.common.Log;
import cn.lanlelin.quicklibrary.util.common.ToastUtil;

import com.bytedance.sdk.openadsdk.NativeBannerPlayer;
import com.bytedance.sdk.openadsdk.TTAdNativeExpressBannerAd;
import com.qq.e.ads.YLHExpressBannerV1;
import com.qq.e.ads.YLHUnifiedBanner;

/**
 * Chooses an AdProvider from the flow's league type and ad type, preloads it, and shows it in a
 * layout. Each load picks its provider afresh.
 */
public class BannerAd {

    public interface BannerListener {

        /**
         * 广告关闭后回调
         */
        void onAdClose();

        /**
         * 广告展示回调
         */
        void onAdShow();

        /**
         * 广告重试回调
         */
        void onAdRetry();

        /**
         * 广告渲染失败回调
         */
        void onAdFailed(String errorMsg);

    }

    /**
     * Null until a supported load matches a branch; show does nothing while it is null.
     */
    AdProvider provider;

    /**
     * Set only by loadAndShow and used for the automatic show after a preload; load and show never
     * change it.
     */
    private BannerListener listener;

    public void loadAndShow(Activity activity, AdFlowVo vo, final FrameLayout layout, String placeId, BannerListener listener) {
        this.listener = listener;
        // Passing no load listener means the caller only hears display events, through the stored
        // listener.
        load(activity, vo, layout, placeId, null);
    }

    public void destroy() {
        // Exceptions from the provider are swallowed, and the field keeps its reference
        // afterwards.
        try {
            if (provider != null) {
                provider.destroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 预加载数据
     */
    public void load(final Activity activity, AdFlowVo vo, final FrameLayout layout, final String placeId, final AdLoadListener listener) {
        // This check returns before provider is cleared, so an earlier provider stays in place and
        // the load listener is never called.
        if (!AdConfig.isBannerSupported(vo.leagueType)) {
            String errorMsg = "Banner不支持," + AdLog.getLeagueName(vo.leagueType);
            Log.debug(String.format("onLoadFailed code：%s，msg：%s", -1, errorMsg));
            AdLog.error(-1, errorMsg);
            return;
        }

        // League types without a provider here, and ad types matched by no branch, leave provider
        // null, which leads to the toast below.
        provider = null;
        if (vo.isHuiduLeagueType()) {
            AdLog.log("自营的Banner广告");
        } else if (vo.isTTLeagueType()) {
            if (vo.isDrawBannerAdType()) {
                provider = new TTAdNativeExpressBannerAd();
                AdLog.log("穿山甲的信息流Banner广告");
            } else if (vo.isNativeBannerAdType()) {
                provider = new NativeBannerPlayer();
                AdLog.log("穿山甲的原生Banner广告");
            }
        } else if (vo.isYLHLeagueType()) {
            if (vo.isDrawBannerAdType()) {
                provider = new YLHExpressBannerV1();
                AdLog.log("优量汇的信息流Banner广告");
            } else if (vo.isNativeBannerAdType()) {
                provider = new YLHUnifiedBanner();
                AdLog.log("优量汇的原生Banner广告");
            }
        } else if (vo.isFelinkLeagueType()) {
            AdLog.log("风灵的Banner广告");
        } else if (vo.isTTUnionLeagueType()) {
            if (vo.isDrawBannerAdType()) {
                provider = new TTBannerProvider();
                AdLog.log("穿山甲聚合联盟的信息流Banner广告");
            } else if (vo.isNativeBannerAdType()) {
                provider = new TTNativeProvider();
                AdLog.log("穿山甲聚合联盟的原生Banner广告");
            }
        } else if (vo.isTopOnLeagueType()) {
            if (vo.isDrawBannerAdType()) {
                provider = new TopOnBannerProvider();
                AdLog.log("TopOn的信息流Banner广告");
            } else if (vo.isNativeBannerAdType()) {
                provider = new TopOnBannerAd();
                AdLog.log("TopOn的原生Banner广告");
            }
        } else if (vo.isKuaishouLeagueType()) {
            if (vo.isDrawBannerAdType()) {
                provider = new KsFeedAdProvider();
                AdLog.log("快手的信息流Banner广告");
            }
        }

        if (provider != null) {
            String leagueCodeId = vo.leagueCodeId;
            // Trimming only non-empty ids lets a null id pass through as null instead of throwing.
            if (!TextUtils.isEmpty(leagueCodeId)){
                leagueCodeId = vo.leagueCodeId.trim();
            }
            provider.preload(activity, leagueCodeId, new AdLoadListener() {
                @Override
                public void onLoadSuccess() {
                    // With no layout the ad stays loaded for a later show call; with one it is
                    // shown before the load listener hears success.
                    if (layout != null) {
                        // BannerAd.this.listener is the stored display listener, distinct from the
                        // load listener parameter that this anonymous class also sees.
                        provider.show(activity, layout, placeId, BannerAd.this.listener);
                    }
                    if (listener != null) {
                        listener.onLoadSuccess();
                    }
                }

                @Override
                public void onLoadFailed() {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                }
            });
        } else {
            // Only a toast results: neither listener is called, so a caller waiting on the load
            // gets no answer.
            ToastUtil.show("Banner请检查," + AdLog.getLeagueName(vo.leagueType));
        }

    }

    /**
     * Uses the listener given here rather than the stored one, and does nothing before a provider
     * is chosen.
     */
    public void show(Activity activity, FrameLayout layout, String placeId, BannerListener listener) {
        if (provider != null) {
            provider.show(activity, layout, placeId, listener);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

}
