/*
 * Holds one InterstitialAdapter at a time. load picks the adapter from the league type, stores the
 * league and code id, and turns the adapter's bare success or failure into AdLoadCallback calls
 * with a code and a message. show must follow a load on the same instance, because it uses the
 * adapter and the league fields that load stored. It forwards the adapter's result, sends a show
 * report when a uuid is given, and fires onAdShow. destroy passes through to the current adapter.
 */
package cn.lanlelin.adunion;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.FlowPolicyPriceDetailDto;
import cn.lanlelin.adunion.interstitial.InterstitialAdapter;
import cn.lanlelin.adunion.interstitial.KuaishouInterstitialAd;
import cn.lanlelin.adunion.interstitial.TTUnionInterstitialAd;
import cn.lanlelin.adunion.interstitial.TopOnInterstitialAd;
import cn.lanlelin.adunion.sdk.listener.AdEventListener;
import cn.lanlelin.adunion.sdk.listener.AdLoadCallback;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;

import com.bytedance.sdk.openadsdk.TTADInteractionExpressAd;
import com.qq.e.ads.YLHUnifiedInterstitial;

/**
 * Loads one ad of the league that a price-tier item or a policy names, through the
 * InterstitialAdapter of that league, and shows it. The adapter's close and error come back as
 * onAdClose and onError, and its show as onAdShow.
 */
public class AdPreloader {

    /**
     * Every load replaces these fields, so show and destroy act on the adapter from the last load;
     * adapter stays null if that league had no adapter.
     */
    private InterstitialAdapter adapter;
    private String leagueCodeId;
    private int leagueType;

    /**
     * 按分层配置项加载
     */
    public void loadItem(Activity activity, FlowPolicyPriceDetailDto item, String codeId, AdLoadCallback callback) {
        load(activity, item.leagueType, codeId, callback);
    }

    /**
     * 按策略的联盟和指定广告ID加载
     */
    public void loadById(Activity activity, AdFlowVo vo, String adId, AdLoadCallback callback) {
        load(activity, vo.leagueType, adId, callback);
    }

    private void load(Activity activity, int leagueType, String codeId, final AdLoadCallback callback) {
        this.leagueType = leagueType;
        this.leagueCodeId = codeId;
        adapter = createAdapter(leagueType);
        // An unsupported league ends here: the error is logged, the callback gets code -1, and
        // adapter is null, so a later show answers onError and shows nothing.
        if (adapter == null) {
            String msg = "不支持的联盟," + AdLog.getLeagueName(leagueType);
            AdLog.error(-1, msg);
            if (callback != null) {
                callback.onLoadFailed(-1, msg);
            }
            return;
        }
        adapter.loadAd(activity, TextUtils.isEmpty(codeId) ? codeId : codeId.trim(), new AdDispatcher.AdListener() {
            @Override
            public void onLoadSuccess() {
                if (callback != null) {
                    callback.onLoadSuccess();
                }
            }

            @Override
            public void onLoadFailed() {
                // The adapter's listener carries no error detail, so the message is built here
                // from the league name and the code is -1.
                if (callback != null) {
                    callback.onLoadFailed(-1, "广告加载失败," + AdLog.getLeagueName(AdPreloader.this.leagueType));
                }
            }
        });
    }

    /**
     * 同插屏的联盟选择
     */
    private static InterstitialAdapter createAdapter(int leagueType) {
        // Five league types get an adapter; HUIDU, FELINK and any other value return null, which
        // load treats as a failure.
        switch (leagueType) {
            case AdConfig.LEAGUE_TT:
                return new TTADInteractionExpressAd();
            case AdConfig.LEAGUE_YLH:
                return new YLHUnifiedInterstitial();
            case AdConfig.LEAGUE_TT_UNION:
                return new TTUnionInterstitialAd();
            case AdConfig.LEAGUE_TOPON:
                return new TopOnInterstitialAd();
            case AdConfig.LEAGUE_KUAISHOU:
                return new KuaishouInterstitialAd();
            default:
                return null;
        }
    }

    /**
     * 展示已加载的广告。uuid 为加载上报返回的标识，有时随展示一并上报
     */
    public void show(Activity activity, String adKey, String uuid, final AdEventListener listener) {
        // Before any load, or after an unsupported one, the listener gets onError(-1) and nothing
        // is shown or reported.
        if (adapter == null) {
            if (listener != null) {
                listener.onError(-1, "没有已加载的广告");
            }
            return;
        }
        // The adapter answers success when the ad closes, so success becomes onAdClose, and an
        // error keeps the adapter's code and description.
        adapter.show(activity, adKey, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                if (listener != null) {
                    listener.onError(error.getErrorCode(), error.getErrorDesc());
                }
            }
        });
        // The show report goes out only when a uuid was passed in; 6 and 3 are the same values
        // TopOnInterstitialAd sends from its own show callback.
        if (!TextUtils.isEmpty(uuid)) {
            AdunionApi.reportLeagueEvent(activity, leagueCodeId, leagueType, 6, adKey, 3, uuid, null);
        }
        // onAdShow fires right after adapter.show returns, not from an adapter callback, so it
        // does not wait for the ad to appear.
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
