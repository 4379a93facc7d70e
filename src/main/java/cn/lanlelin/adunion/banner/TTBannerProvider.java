/*
 * Loads a banner through the ByteDance mediation SDK and shows it in a host container. preload
 * loads at once when the SDK config is ready; otherwise it registers a callback that loads once
 * config arrives. loadBanner creates the TTBannerViewAd, wires show, click and close callbacks,
 * and requests a banner as wide as the screen. show stores the container, listener and adId those
 * callbacks use, then adds the banner view. ritId and platformId are filled when the ad shows and
 * are sent with later click reports.
 */
package cn.lanlelin.adunion.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.AdunionApi;
import cn.lanlelin.adunion.BannerAd;
import cn.lanlelin.adunion.log.DebugLogger;
import cn.lanlelin.adunion.log.ErrorLogger;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.quicklibrary.util.common.Log;
import cn.lanlelin.quicklibrary.base.util.ScreenUtil;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;

public class TTBannerProvider implements AdProvider {

	private String ritId;
	private Integer platformId;
	private String adId;

	private FrameLayout container;
	private BannerAd.BannerListener listener;
	private TTBannerViewAd bannerAd;

	@Override
	public void destroy() {

		if (bannerAd != null) {
			bannerAd.destroy();
		}

		if (container != null) {
			container.removeAllViewsInLayout();
			container.removeAllViews();
		}
	}

	@Override
	public void preload(Activity activity, String id, AdLoadListener loadListener) {
		// On the ready path the load starts before the debug line is logged; on the other path
		// nothing loads until configLoad fires.
		if (TTMediationAdSdk.configLoadSuccess()) {
			loadBanner(activity, id, loadListener);
			Log.debug("TTUnionBannerAd load ad \u5f53\u524dconfig\u914d\u7f6e\u5b58\u5728\uff0c\u76f4\u63a5\u52a0\u8f7d\u5e7f\u544a");
		} else {
			TTMediationAdSdk.registerConfigCallback(new TTSettingConfigCallback() {
				@Override
				public void configLoad() {
					Log.debug("TTUnionBannerAd load ad \u5f53\u524dconfig\u914d\u7f6e\u4e0d\u5b58\u5728\uff0c\u6b63\u5728\u8bf7\u6c42config\u914d\u7f6e....");
					loadBanner(activity, id, loadListener);
				}
			});
		}
	}

	private void loadBanner(Activity activity, String id, AdLoadListener loadListener) {

		// Each call replaces bannerAd, so show and destroy act only on the most recent load.
		bannerAd = new TTBannerViewAd(activity, id);

		bannerAd.setRefreshTime(30);
		bannerAd.setAllowShowCloseBtn(true);
		bannerAd.setTTAdBannerListener(new TTAdBannerListener() {
			@Override
			public void onAdClicked() {
				Log.debug("onAdClicked");
				AdunionApi.postLeagueAction(activity, id, AdConfig.LEAGUE_TT_UNION, ritId, platformId, 2, adId,
					4, null, null, null);
			}

			@Override
			public void onAdShow() {

				// The serving network and its slot id are read only once the ad shows; caching
				// them lets onAdClicked report them too, and a click before any show sends null
				// for both.
				platformId = AdunionApi.toLeagueType(bannerAd.getAdNetworkPlatformId());
				ritId = bannerAd.getAdNetworkRitId();

				Log.debug("onAdShow");
				AdunionApi.postLeagueAction(activity, id, AdConfig.LEAGUE_TT_UNION, ritId, platformId, 2, adId,
					3, null, null, null);
				if (listener != null) {
					listener.onAdShow();
				}
				DebugLogger.log(String.format("\u5b9e\u9645\u5e73\u53f0\uff1a%s\uff0cid\uff1a%s", AdunionApi.channelName(bannerAd.getAdNetworkPlatformId()), ritId));
			}


			@Override
			public void onAdClosed() {
				Log.debug("onAdClosed");
				if (listener != null) {
					listener.onAdClose();
				}
			}

			@Override
			public void onAdLeftApplication() {
				Log.debug("onAdLeftApplication");
			}

			@Override
			public void onAdOpened() {
				Log.debug("onAdOpened");
			}
		});

		// Width is the screen width in pixels passed through px2dp; height stays 150 whatever the
		// width.
		int screenSize = ScreenUtil.getScreenWidth(activity);
		int override_width = ScreenUtil.px2dp(activity, screenSize);
		int override_height = 150;

		//设置Banner 广告大小
		AdSlot adSlot = new AdSlot.Builder()
			.setAdStyleType(1)
			.setBannerSize(6)
			.setImageAdSize(override_width, override_height)
			.build();


		bannerAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
			@Override
			public void onAdLoaded() {

				AdunionApi.reportLeagueEventWithUuid(activity, id, AdConfig.LEAGUE_TT_UNION, 2, adId, 6, null
					, null,
					null);
				if (loadListener != null) {
					loadListener.onLoadSuccess();
				}
			}

			@Override
			public void onAdFailedToLoad(AdError adError) {

				// Clears whatever an earlier show put in the container; container is still null if
				// show has not run.
				if (container != null) {
					container.removeAllViews();
				}

				String log = String.format("TTUnion loadTTBanner adId:%s,%s", id, adError.toString());
				//上报事件
				AdunionApi.reportLeagueEventWithUuid(activity, id, AdConfig.LEAGUE_TT_UNION, 2, adId, 7, null, log,
					null);
				Log.debug(log);
				DebugLogger.log(log);
				ErrorLogger.log(log);
				// Both the show-time listener and the load listener hear the failure; the former
				// stays null until show runs.
				if (listener != null) {
					listener.onAdFailed(log);
				}
				if (loadListener != null) {
					loadListener.onLoadFailed();
				}
			}
		});

	}

	@Override
	public void show(Activity activity, FrameLayout view, String adId, BannerAd.BannerListener listener) {
		this.adId = adId;
		this.listener = listener;
		this.container = view;

		// The container is emptied even when no banner view is available, so a show without a
		// loaded ad leaves it blank.
		container.removeAllViews();

		//返回Banner广告填充的view，需要开发自己将view填充到布局中
		View bannerView = bannerAd == null ? null : bannerAd.getBannerView();
		if (bannerView != null) {
			container.addView(bannerView);
		}

	}

}
