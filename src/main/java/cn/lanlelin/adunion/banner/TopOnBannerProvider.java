/*
 * Builds a TopOn native banner view in preload, sets its style, pixel size extras and listener,
 * and keeps it hidden. show later attaches that same view to a container and makes it visible. The
 * listener methods report errors, loads, clicks and shows through AdunionApi. They also forward to
 * the load listener given to preload and to the banner listener stored by show. ritId and
 * platformId are filled from the info object when the ad shows and are reused by clicks. destroy
 * hides the view and empties the container.
 */
package cn.lanlelin.adunion.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.lanlelin.adunion.AdunionApi;
import cn.lanlelin.adunion.BannerAd;
import cn.lanlelin.adunion.log.DebugLogger;
import cn.lanlelin.adunion.log.ErrorLogger;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.quicklibrary.util.common.Log;
import cn.lanlelin.quicklibrary.base.util.ScreenUtil;

import com.anythink.nativead.banner.api.ATNativeBannerSize;
import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.anythink.nativead.banner.api.a_2;

import java.util.HashMap;
import java.util.Map;

public class TopOnBannerProvider implements AdProvider {

	private ATNativeBannerView bannerView;

	private String ritId;
	private Integer platformId;
	private String adId;

	private FrameLayout container;
	private BannerAd.BannerListener listener;

	@Override
	public void destroy() {

		if (bannerView != null) {
			bannerView.setVisibility(View.INVISIBLE);
		}

		if (container != null) {
			container.removeAllViewsInLayout();
			container.removeAllViews();
		}
	}

	@Override
	public void preload(Activity activity, String id, AdLoadListener loadListener) {

		// Each preload makes a new view and drops the previous one, so show always attaches the
		// latest.
		this.bannerView = new ATNativeBannerView(activity);
		bannerView.setUnitId(id);
		// Stays hidden until show sets it VISIBLE.
		bannerView.setVisibility(View.GONE);

		// banner样式配置
		a_2 cfg = new a_2();
		cfg.h = ATNativeBannerSize.BANNER_SIZE_AUTO;
		cfg.g = true;
		cfg.d = Color.BLACK;
		cfg.c = Color.GREEN;
		cfg.a = Color.WHITE;
		bannerView.setBannerConfig(cfg);

		Map<String, Object> localExtra = new HashMap<>();
		// Both extras are pixel values, converted from 320 and 205 dp with dp2px.
		localExtra.put("key_width", ScreenUtil.dp2px(activity.getApplicationContext(), 320));
		localExtra.put("key_height", ScreenUtil.dp2px(activity.getApplicationContext(), 205));
		bannerView.setLocalExtra(localExtra);
		bannerView.setBackgroundColor(Color.WHITE);
		//设置广告监听
		bannerView.setAdListener(new com.anythink.nativead.banner.api.b_2() {
			@Override
			public void g(String errorMsg) {
				Log.debug("ToponFeedBanner auto---onAdError----:" + errorMsg);
				String log = String.format("ToponFeedBanner loadTTBanner adId:%s,%s", id, errorMsg);
				// adId is the value set by the latest show, and is null if show has not run yet.
				AdunionApi.reportLeagueEventWithUuid(activity, id, AdConfig.LEAGUE_TOPON, 3, adId, 7, null, log, null);
				Log.debug(log);
				DebugLogger.log(log);
				ErrorLogger.log(log);

				// When this runs before show, the banner listener is null, so only the load
				// listener hears the failure.
				if (listener != null) {
					listener.onAdFailed(log);
				}
				if (loadListener != null) {
					loadListener.onLoadFailed();
				}
			}

			@Override
			public void f(String errorMsg) {
				Log.debug("ToponFeedBanner auto---onAutoRefreshFail:" + errorMsg);
			}

			@Override
			public void onAdClose() {
				Log.debug("ToponFeedBanner auto---onAdClose----");
				if (listener != null) {
					listener.onAdClose();
				}
			}

			@Override
			public void onAdLoaded() {
				Log.debug("ToponFeedBanner auto---onAdLoaded----");
				AdunionApi.reportLeagueEventWithUuid(activity, id, AdConfig.LEAGUE_TOPON, 3, adId, 6, null, null, null);

				if (loadListener != null) {
					loadListener.onLoadSuccess();
				}
			}

			@Override
			public void c(g.a.c.b.b_2 info) {
				Log.debug("ToponFeedBanner auto---onAdClick:\n" + info);
				AdunionApi.postLeagueAction(activity, id, AdConfig.LEAGUE_TOPON, ritId, platformId, 3, adId, 4, null, null, null);

			}

			@Override
			public void d(g.a.c.b.b_2 info) {
				Log.debug("ToponFeedBanner auto---onAdShow:\n" + info);
				if (listener != null) {
					listener.onAdShow();
				}
				// With a null info, the earlier ritId and platformId stay in place and are still
				// sent in the report below.
				if (info != null) {
					platformId = AdunionApi.toLeagueType(info.b());
					ritId = info.c();
					String channelName = AdunionApi.channelName(info.b());
					String log = String.format("ToponFeedBanner \u5b9e\u9645\u5e73\u53f0\uff1a%s,%s\uff0cid\uff1a%s\uff0ceCPM\uff1a%s", info.b(), channelName, ritId, info.a());

					Log.debug(log);
					DebugLogger.log(log);
				}
				AdunionApi.postLeagueAction(activity, id, AdConfig.LEAGUE_TOPON, ritId, platformId, 3, adId, 3, null, null, null);
			}


			@Override
			public void e(g.a.c.b.b_2 info) {
				Log.debug("ToponFeedBanner auto---onAutoRefresh:\n" + info);
			}

		});
		//load广告
		bannerView.i(null);
	}

	@Override
	public void show(Activity activity, FrameLayout view, String adId, BannerAd.BannerListener listener) {
		this.container = view;
		this.adId = adId;
		this.listener = listener;

		// Height is half the screen width in pixels, so a 1080 px wide screen gives 540; the top
		// margin is 10 dp converted to pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(activity) / 2);
		lp.topMargin = ScreenUtil.dp2px(activity.getApplicationContext(), 10);
		// addView needs bannerView to have no parent, so each preload supports one show unless
		// destroy has emptied the earlier container.
		view.addView(bannerView, lp);
		bannerView.setVisibility(View.VISIBLE);
	}
}
