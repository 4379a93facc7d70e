/*
 * Stand-in for the TopOn (anythink) ad network SDK (ad services are not rebuilt here): a native
 * banner view. i() loads on the main looper: a given unit id fills (onAdLoaded, then the
 * placeholder becomes the child), an empty one fails with g(). d() fires once the filled view is attached
 * to a window, c() on a tap on the ad. The style config and local extras are not used.
 */
package com.anythink.nativead.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

import standin.AdPlaceholder;

public class ATNativeBannerView extends FrameLayout {

    private static final int NETWORK_FIRM_ID = 15;

    private String unitId;
    private b_2 listener;

    public ATNativeBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerConfig(a_2 config) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    /**
     * Loads an ad; the request extras are not used.
     */
    public void i(Map<String, Object> requestExtra) {
        final String id = unitId;
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!AdPlaceholder.fills(id)) {
                    listener.g("no ad for unit id " + id);
                    return;
                }
                final g.a.c.b.b_2 info = new g.a.c.b.b_2(0, NETWORK_FIRM_ID, id);
                listener.onAdLoaded();
                removeAllViews();
                addView(AdPlaceholder.view(getContext(), id, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.c(info);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.d(info);
                        }
                    }
                }));
            }
        });
    }
}
