/*
 * Stand-in base for the banner providers that the project names in the ad networks' packages (ad
 * services are not rebuilt here). preload answers on the main looper: a given id fills, an empty
 * one fails. show replaces the container's content with the placeholder and reports onAdShow;
 * destroy removes it.
 */
package standin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lanlelin.adunion.BannerAd;
import cn.lanlelin.adunion.banner.AdLoadListener;
import cn.lanlelin.adunion.banner.AdProvider;

public class PlaceholderBannerProvider implements AdProvider {

    private String slotId;
    private boolean loaded;
    private View adView;

    @Override
    public void preload(Activity activity, final String id, final AdLoadListener listener) {
        slotId = id;
        loaded = false;
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                loaded = AdPlaceholder.fills(id);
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
    public void show(Activity activity, FrameLayout view, String adId, BannerAd.BannerListener listener) {
        if (!loaded) {
            if (listener != null) {
                listener.onAdFailed("no ad for slot id " + slotId);
            }
            return;
        }
        destroy();
        adView = AdPlaceholder.view(activity, slotId, null);
        view.removeAllViews();
        view.addView(adView);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void destroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
