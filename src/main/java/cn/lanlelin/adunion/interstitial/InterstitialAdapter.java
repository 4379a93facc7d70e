/*
 * Contract each network adapter meets for InterstitialAdManager: results of loadAd go to
 * AdListener, results of show go to ResponseListener.
 */
package cn.lanlelin.adunion.interstitial;

import android.app.Activity;

import cn.lanlelin.adunion.AdDispatcher.AdListener;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;


public interface InterstitialAdapter {
    void loadAd(Activity activity, String leagueCodeId, AdListener listener);
    void show(Activity activity, String unionPlaceId, ResponseListener listener);
    void destroy();
}
