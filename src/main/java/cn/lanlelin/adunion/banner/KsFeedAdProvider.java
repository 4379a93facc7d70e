/*
 * Loads one Kuaishou feed ad for a numeric slot and puts its view into a host container. preload
 * builds a one-ad scene and hands the result to KsFeedLoadListener. That listener keeps the first
 * ad in feedAd, attaches a click and show listener, and reports load, click and show events
 * through AdunionApi. show reads feedAd, so a successful load must come before it. The adId that
 * show stores is also the id the listeners' reports pass along.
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

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import androidx.annotation.Nullable;

import java.util.List;

public class KsFeedAdProvider implements AdProvider {

	/**
	 * Assigned only by show and read by the nested listeners when reporting, so reports carry the
	 * id from the latest show call.
	 */
	String adId;
	KsFeedAd feedAd;

	@Override
	public void destroy() {
	}

	@Override
	public void preload(Activity activity, String adId, AdLoadListener loadListener) {
		// Long.valueOf throws NumberFormatException for a non-numeric id, before any request is
		// made.
		long slotId = Long.valueOf(adId);
		KsScene scene = new KsScene.Builder(slotId).adNum(1).build();
		KsAdSDK.getLoadManager().loadFeedAd(scene, new KsFeedLoadListener(this, adId, activity, loadListener));
	}

	@Override
	public void show(Activity activity, FrameLayout view, String adId, BannerAd.BannerListener listener) {
		this.adId = adId;
		View cView = feedAd.getFeedView(activity);

		// The view is added only when it has no parent, since Android refuses to add a view
		// already attached elsewhere; in that case the container is left as it was.
		if (cView != null && cView.getParent() == null) {
			view.removeAllViews();
			view.addView(cView);
		}
	}

	class KsFeedLoadListener implements KsLoadManager.FeedAdListener {

		final KsFeedAdProvider provider;
		final String adId;
		final Activity activity;
		final AdLoadListener listener;

		public KsFeedLoadListener(KsFeedAdProvider ksFeedAdProvider, String adId, Activity activity, AdLoadListener loadListener) {
			this.provider = ksFeedAdProvider;
			this.adId = adId;
			this.activity = activity;
			this.listener = loadListener;
		}

		@Override
		public void onError(int code, String msg) {

			String log = "TTUnion loadFeedBanner onError,code:" + code + " ; message:" + msg + " ; adId:" + adId;
			//上报事件
			AdunionApi.reportLeagueEventWithUuid(activity, adId, AdConfig.LEAGUE_KUAISHOU, 3, provider.adId, 7, null, log,
				null);

			Log.debug(log);
			DebugLogger.log(log);
			ErrorLogger.log(log);
			if (listener != null) {
				listener.onLoadFailed();
			}
		}

		@Override
		public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
			// A null or empty list counts as a failure, but unlike onError it is not reported
			// through AdunionApi.
			if (adList == null || adList.isEmpty()) {
				Log.debug("KsFeedAd \u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
				if (listener != null) {
					listener.onLoadFailed();
				}
				return;
			}

			AdunionApi.reportLeagueEventWithUuid(activity, adId, AdConfig.LEAGUE_KUAISHOU, 3, provider.adId, 6,
				null, null, null);

			// Only the first ad is kept, matching the scene's adNum(1); a later successful load
			// replaces it.
			provider.feedAd = adList.get(0);
			provider.feedAd.setAdInteractionListener(new KsFeedInteractionListener(this));
			if (listener != null) {
				listener.onLoadSuccess();
			}
		}

		class KsFeedInteractionListener implements KsFeedAd.AdInteractionListener {

			final KsFeedLoadListener ksFeedLoadListener;

			KsFeedInteractionListener(KsFeedLoadListener ksFeedLoadListener) {
				this.ksFeedLoadListener = ksFeedLoadListener;
			}

			@Override
			public void onAdClicked() {
				Log.debug("KsFeedAd \u5e7f\u544a\u70b9\u51fb\u56de\u8c03");

				AdunionApi.reportLeagueEventWithUuid(ksFeedLoadListener.activity, ksFeedLoadListener.adId, AdConfig.LEAGUE_KUAISHOU, 3,
					ksFeedLoadListener.provider.adId, 4, null, null, null);
			}

			@Override
			public void onAdShow() {
				Log.debug("KsFeedAd \u5e7f\u544a\u66dd\u5149\u56de\u8c03");

				AdunionApi.reportLeagueEventWithUuid(ksFeedLoadListener.activity, ksFeedLoadListener.adId, AdConfig.LEAGUE_KUAISHOU, 3,
					ksFeedLoadListener.provider.adId, 3, null, null, null);
			}

			// 信息流广告点击不喜欢的回调
			@Override
			public void onDislikeClicked() {
				Log.debug("KsFeedAd \u5e7f\u544a\u4e0d\u559c\u6b22\u56de\u8c03");
			}
		}
	}
}
