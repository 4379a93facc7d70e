/*
 * Loads one native ad through the ByteDance mediation SDK and renders it as an express view in a
 * host container. preload waits for the SDK config the same way the banner path does. loadNativeAd
 * then requests one ad sized to the screen width in dp by 340 and keeps the first result in
 * nativeAd. show registers dislike, express and video listeners on that ad and calls render; the
 * view is added only in onRenderSuccess. slotId, adId, ritId and platformId are shared fields that
 * the listeners read when reporting show and click actions.
 */
package cn.lanlelin.adunion.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.AdunionApi;
import cn.lanlelin.adunion.BannerAd;
import cn.lanlelin.adunion.ads.common.TTVideoOptionFactory;
import cn.lanlelin.adunion.log.DebugLogger;
import cn.lanlelin.adunion.log.ErrorLogger;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.quicklibrary.util.common.Log;
import cn.lanlelin.quicklibrary.base.util.ScreenUtil;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;

import java.util.List;

public class TTNativeProvider implements AdProvider {

	/**
	 * Set only by a successful load; show dereferences it, so show must follow onLoadSuccess.
	 */
	TTNativeAd nativeAd;

	private String ritId;
	private String adId;
	private String slotId;
	private Integer platformId;

	private FrameLayout container;

	@Override
	public void destroy() {
		// Releases the SDK ad and then empties the container; each step is skipped while its field
		// is still null, so destroy before preload or show does nothing.
		if (nativeAd != null) {
			nativeAd.destroy();
		}

		if (container != null) {
			container.removeAllViewsInLayout();
			container.removeAllViews();
		}
	}

	@Override
	public void preload(Activity activity, String id, AdLoadListener loadListener) {
		// Kept for the click and show reports in show, whose listeners do not receive the slot id
		// themselves.
		slotId = id;
		if (TTMediationAdSdk.configLoadSuccess()) {
			loadNativeAd(activity, id, loadListener);
			Log.debug("TTUnionFeedBanner load ad \u5f53\u524dconfig\u914d\u7f6e\u5b58\u5728\uff0c\u76f4\u63a5\u52a0\u8f7d\u5e7f\u544a");
		} else {
			TTMediationAdSdk.registerConfigCallback(new TTSettingConfigCallback() {
				@Override
				public void configLoad() {
					Log.debug("TTUnionFeedBanner load ad \u5f53\u524dconfig\u914d\u7f6e\u4e0d\u5b58\u5728\uff0c\u6b63\u5728\u8bf7\u6c42config\u914d\u7f6e....");
					loadNativeAd(activity, id, loadListener);
				}
			});
		}
	}

	private void loadNativeAd(Activity activity, String id, AdLoadListener loadListener) {

		// A new loader is built per call; only the ad it returns is kept.
		TTUnifiedNativeAd mTTAdNative = new TTUnifiedNativeAd(activity, id);

		TTVideoOption videoOptionConfig = TTVideoOptionFactory.create();

		AdmobNativeAdOptions admobNativeAdOptions = new AdmobNativeAdOptions();
		//admob广告设置
		admobNativeAdOptions.setAdChoicesPlacement(1).setRequestMultipleImages(true).setReturnUrlsForImageAssets(true);

		AdSlot adSlot = new AdSlot.Builder()
			.setTTVideoOption(videoOptionConfig)
			.setAdmobNativeAdOptions(admobNativeAdOptions)
			.setAdStyleType(1)
			.setImageAdSize(ScreenUtil.getScreenWidthDp(activity.getApplicationContext()), 340)
			.setAdCount(1)
			.build();
		mTTAdNative.loadAd(adSlot, new TTNativeAdLoadCallback() {
			@Override
			public void onAdLoaded(List<TTNativeAd> list) {

				// A null or empty list is treated as a failure without a report, while a null
				// first element returns without calling either listener method.
				if (list == null || list.isEmpty()) {
					if (loadListener != null) {
						loadListener.onLoadFailed();
					}
					return;
				}

				Log.debug("onAdLoaded feed adCount=" + list.size());

				TTNativeAd ad = list.get(0);
				if (ad == null) {
					return;
				}

				nativeAd = ad;

				// adId here is the value from the latest show, since loading never receives it.
				AdunionApi.reportLeagueEventWithUuid(activity, id, AdConfig.LEAGUE_TT_UNION, 3, adId, 6, null, null, null);

				if (loadListener != null) {
					loadListener.onLoadSuccess();
				}
			}

			@Override
			public void onAdLoadedFial(AdError adError) {

				String log = String.format("TTUnion loadFeedBanner adId:%s,%s", id, adError.toString());
				AdunionApi.reportLeagueEventWithUuid(activity, id, AdConfig.LEAGUE_TT_UNION, 3, adId, 7, null, log, null);
				Log.debug(log);
				DebugLogger.log(log);
				ErrorLogger.log(log);

				if (loadListener != null) {
					loadListener.onLoadFailed();
				}
			}
		});
	}

	@Override
	public void show(Activity activity, FrameLayout view, String adId, BannerAd.BannerListener listener) {
		this.adId = adId;
		TTNativeAd ad = nativeAd;

		this.container = view;
		view.removeAllViews();

		// The dislike callback is attached only when the ad offers one, and its handlers only log.
		if (ad.hasDislike()) {
			ad.setDislikeCallback(activity, new TTDislikeCallback() {
				@Override
				public void onShow() {
				}

				@Override
				public void onSelected(int position, String value) {
					Log.debug("\u70b9\u51fb " + value);
				}

				@Override
				public void onCancel() {
					Log.debug("dislike \u70b9\u51fb\u4e86\u53d6\u6d88");
				}

				@Override
				public void onRefuse() {

				}

			});
		}
		ad.setTTNativeAdListener(new TTNativeExpressAdListener() {
			@Override
			public void onAdClick() {
				Log.debug("onAdClick");

				AdunionApi.postLeagueAction(activity, slotId, AdConfig.LEAGUE_TT_UNION, ritId, platformId, 3, adId,
					4, null, null, null);
			}

			@Override
			public void onAdShow() {
				Log.debug("onAdShow");

				// The serving network and its slot are read at show time and cached, so later
				// click reports send them too.
				platformId = AdunionApi.toLeagueType(ad.getAdNetworkPlatformId());
				ritId = ad.getAdNetworkRitId();
				AdunionApi.postLeagueAction(activity, slotId, AdConfig.LEAGUE_TT_UNION, ritId, platformId, 3, adId,
					3, null, null, null);

				if (listener != null) {
					listener.onAdShow();
				}
				DebugLogger.log(String.format("\u5b9e\u9645\u5e73\u53f0\uff1a%s\uff0cid\uff1a%s", AdunionApi.channelName(ad.getAdNetworkPlatformId()), ritId));
			}


			@Override
			public void onRenderFail(View view, String msg, int code) {
				Log.debug("onRenderFail   code=" + code + ",msg=" + msg);
				if (listener != null) {
					listener.onAdFailed(msg);
				}
			}

			@Override
			public void onRenderSuccess(float width, float height) {
				Log.debug("\u6a21\u677f\u5e7f\u544a\u6e32\u67d3\u6210\u529f:width=" + width + ",height=" + height);
				// view is the container parameter of show, captured by this listener.
				if (view != null) {
					View child = ad.getExpressView();

					//设置自动适应宽高
					int screenWidth = FrameLayout.LayoutParams.MATCH_PARENT;
					int screenHeight = FrameLayout.LayoutParams.WRAP_CONTENT;

					// A rendered size of MATCH_PARENT by WRAP_CONTENT is kept. Any other rendered
					// size is scaled to the screen width, keeping its aspect ratio. For example,
					// 600 x 300 on a 1080 px wide screen gives 1080 x 540.
					if (width != FrameLayout.LayoutParams.MATCH_PARENT || height != FrameLayout.LayoutParams.WRAP_CONTENT) {
						screenWidth = UIUtils.getScreenWidth(activity);
						// The cast truncates the fraction: for example, 1080 * 301 / 640 = 507.9
						// becomes 507.
						screenHeight = (int) (screenWidth * height / (float) width);
					}

					// Adding only a parentless child avoids Android's exception for a view already
					// attached; a repeated render callback then leaves the current view in place.
					if ((child != null) && (child.getParent() == null)) {
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight);
						view.removeAllViews();
						view.addView(child, params);
					}
				}
			}
		});

		ad.setTTVideoListener(new TTVideoListener() {
			@Override
			public void onVideoStart() {
				Log.debug("onVideoStart");
			}

			@Override
			public void onVideoError(AdError error) {
				Log.debug("onVideoError");
			}

			@Override
			public void onVideoResume() {
				Log.debug("onVideoResume");
			}

			@Override
			public void onVideoPause() {
				Log.debug("onVideoPause");
			}

			@Override
			public void onVideoCompleted() {
				Log.debug("onVideoCompleted");
			}
		});
		// The container stays empty, having been cleared above, until onRenderSuccess adds the
		// express view.
		ad.render();
	}

}
