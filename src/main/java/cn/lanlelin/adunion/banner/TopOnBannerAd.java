/*
 * Wraps an ATBannerView so a banner can be built and requested first, then attached to a container
 * later. preload sizes the view to the screen width, installs an a_2 listener and then calls p()
 * on the view. Four of the listener's callbacks (i(), d(), f() and g()) report through AdunionApi
 * and pass results to the AdLoadListener given to preload or to the BannerListener stored by show.
 * show only stores its arguments and adds the view, so preload has to run first. destroy calls n()
 * on the view and empties the container.
 */
package cn.lanlelin.adunion.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.AdunionApi;
import cn.lanlelin.adunion.BannerAd.BannerListener;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.adunion.log.ErrorLogger;
import cn.lanlelin.quicklibrary.util.common.Log;

import com.anythink.banner.api.ATBannerView;
import com.anythink.banner.api.a_2;

import g.a.c.b.b_2;
import g.a.c.b.c_2;
import g.a.c.b.l;
import g.a.c.b.p;

public class TopOnBannerAd implements AdProvider {

    /**
     * Set only by show, so destroy removes views from it only after show has run.
     */
    private FrameLayout container;
    /**
     * Stored by show, yet also sent with the i() and d() reports, which carry null if they fire
     * before show has run.
     */
    private String unionPlaceId;
    /**
     * bannerAdId and platformId are filled in i() from the b_2 returned by adStatusInfo.a(), then
     * reused by the f() and g() reports; when that info is null they keep their earlier values.
     */
    private String bannerAdId;
    private Integer platformId;
    /**
     * Stored by show, so the d(), f() and h() callbacks skip it while it is still null.
     */
    private BannerListener adListener;
    private ATBannerView bannerView;

    public TopOnBannerAd() {

    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.n();
        }
        if (container != null) {
            container.removeAllViewsInLayout();
            container.removeAllViews();
        }
    }

    @Override
    public void preload(final Activity activity, final String adId, final AdLoadListener listener) {
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(adId);
        // Example: on a screen 1080 pixels wide the view is 1080 pixels wide and its height wraps
        // its content.
        int widthInPixels = activity.getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthInPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerView.setLayoutParams(layoutParams);
        bannerView.setBannerAdListener(new a_2() {
            @Override
            public void a(Context context, b_2 entity, l networkInfo) {
            }

            @Override
            public void i() {
                Log.d("ToponNativeBanner onBannerLoaded");
                // Each report in this class passes 2 in the same argument slot; this one sends
                // event code 6 with no message.
                AdunionApi.reportLeagueEventWithUuid(activity, adId, AdConfig.LEAGUE_TOPON, 2,
                        unionPlaceId, 6, null, null, null);
                c_2 adStatusInfo = bannerView.l();
                Log.d(String.format("ToponNativeBanner adStatusInfo:%s,getATTopAdInfo:%s", adStatusInfo == null, adStatusInfo == null || adStatusInfo.a() == null));
                // Network details are read only when the status info and its b_2 both exist;
                // either way, onLoadSuccess is still called below.
                if (adStatusInfo != null && adStatusInfo.a() != null) {
                    b_2 atTopAdInfo = adStatusInfo.a();
                    platformId = AdunionApi.toLeagueType(atTopAdInfo.b());
                    bannerAdId = atTopAdInfo.c();
                    String channelName = AdunionApi.channelName(atTopAdInfo.b());
                    String msg = String.format("ToponNativeBanner 实际平台：%s,%s，id：%s，eCPM：%s", atTopAdInfo.b(), channelName, bannerAdId, atTopAdInfo.a());
                    Log.d(msg);
                    AdLog.log(msg);
                }
                if (listener != null) {
                    listener.onLoadSuccess();
                }
            }

            @Override
            public void d(p adError) {
                Log.d("ToponNativeBanner onBannerFailed: " + adError.c());
                String msg = String.format("ToponNativeBanner load adId:%s,%s", adId, adError.c());
                // Sends event code 7 with the formatted message, then notifies the BannerListener
                // before the AdLoadListener.
                AdunionApi.reportLeagueEventWithUuid(activity, adId, AdConfig.LEAGUE_TOPON, 2,
                        unionPlaceId, 7, null, msg, null);
                Log.d(msg);
                AdLog.log(msg);
                ErrorLogger.log(msg);
                if (adListener != null) {
                    adListener.onAdFailed(msg);
                }
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void f(b_2 entity) {
                Log.d("onBannerShow:" + entity.toString());

                // Unlike the load reports, this passes the recorded bannerAdId and platformId,
                // with event code 3.
                AdunionApi.postLeagueAction(activity, adId, AdConfig.LEAGUE_TOPON, bannerAdId, platformId, 2, unionPlaceId, 3, null, null, null);
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void g(b_2 entity) {
                Log.d("onBannerClicked:" + entity.toString());

                // Same report as f() but with event code 4; clicks are not forwarded to the
                // BannerListener.
                AdunionApi.postLeagueAction(activity, adId, AdConfig.LEAGUE_TOPON, bannerAdId, platformId, 2, unionPlaceId, 4, null, null, null);
            }

            @Override
            public void h(b_2 entity) {
                Log.d("onBannerClose:" + entity.toString());
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void b(p adError) {
                Log.d("onBannerAutoRefreshFail: " + adError.c());
            }

            @Override
            public void c(b_2 entity) {
                Log.d("onBannerAutoRefreshed:" + entity.toString());
            }

            @Override
            public void e(boolean refresh, b_2 entity, boolean status) {
                Log.d("onDeeplinkCallback:" + entity.toString() + "--status:" + status);
            }
        });
        // Called only after the placement id, layout and listener have all been set on the view.
        bannerView.p();
    }

    @Override
    public void show(Activity activity, FrameLayout adContainer, String placeId, BannerListener listener) {
        container = adContainer;
        unionPlaceId = placeId;
        adListener = listener;
        // bannerView must already exist from preload; it keeps the full-width layout params set
        // there.
        adContainer.addView(bannerView);
    }



}
