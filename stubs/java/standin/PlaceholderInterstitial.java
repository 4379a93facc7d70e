/*
 * Stand-in base for the interstitial adapters that the project names in the ad networks' packages
 * (ad services are not rebuilt here). loadAd answers on the main looper: a given id fills, an empty
 * one fails. show puts a filled ad up as the full-screen placeholder dialog; its close button
 * answers the listener with the place id. destroy dismisses a dialog still showing.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;

import cn.lanlelin.adunion.AdDispatcher.AdListener;
import cn.lanlelin.adunion.interstitial.InterstitialAdapter;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;

public class PlaceholderInterstitial implements InterstitialAdapter {

    private String adId;
    private boolean loaded;
    private Dialog dialog;

    @Override
    public void loadAd(Activity activity, final String leagueCodeId, final AdListener listener) {
        adId = leagueCodeId;
        loaded = false;
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                loaded = AdPlaceholder.fills(leagueCodeId);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onLoadSuccess();
                } else {
                    listener.onLoadFailed();
                }
            }
        });
    }

    @Override
    public void show(Activity activity, final String unionPlaceId, final ResponseListener listener) {
        if (!loaded) {
            return;
        }
        loaded = false;
        dialog = AdPlaceholder.fullScreen(activity, adId, null, new Runnable() {
            @Override
            public void run() {
                dialog = null;
                if (listener != null) {
                    listener.onSuccessResponse(unionPlaceId);
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
