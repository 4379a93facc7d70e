/*
 * Forwards interstitial show and destroy calls to the shared InterstitialAdManager, except that
 * show skips the ad entirely while AdConfig.adEnabled is false.
 */
package cn.lanlelin.adunion;

import android.app.Activity;

import cn.lanlelin.adunion.interstitial.InterstitialAdManager;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;

public class AdDispatcher {

    public interface AdListener {
        void onLoadSuccess();

        void onLoadFailed();
    }

    public void destroy() {
        InterstitialAdManager.getInstance().destroyAd();
    }

    public void show(Activity activity, String placeId, ResponseListener listener) {

        // 广告未开启时直接回调成功
        if (!AdConfig.adEnabled) {
            if (listener != null) {
                listener.onSuccessResponse(placeId);
            }
            return;
        }

        // The caller's listener is passed on unchanged, so the manager alone decides when success
        // or error is reported.
        InterstitialAdManager.getInstance().showAd(activity, placeId, listener);
    }

}
