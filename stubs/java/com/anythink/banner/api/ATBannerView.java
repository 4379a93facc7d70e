/*
 * Stand-in for the TopOn (anythink) ad network SDK (ad services are not rebuilt here): a banner
 * view. p() loads on the main looper: a given placement id fills (i(), then the placeholder
 * becomes the child), an empty one fails with d(). f() fires once the filled view is attached to a
 * window, g() on a tap on the ad. n() destroys it.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import g.a.c.b.b_2;
import g.a.c.b.c_2;
import g.a.c.b.p;
import standin.AdPlaceholder;

public class ATBannerView extends FrameLayout {

    private static final int NETWORK_FIRM_ID = 15;

    private String placementId;
    private a_2 listener;
    private c_2 statusInfo;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void p() {
        final String id = placementId;
        AdPlaceholder.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (!AdPlaceholder.fills(id)) {
                    listener.d(new p("no ad for placement id " + id));
                    return;
                }
                final b_2 info = new b_2(0, NETWORK_FIRM_ID, id);
                statusInfo = new c_2(info);
                listener.i();
                removeAllViews();
                addView(AdPlaceholder.view(getContext(), id, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.g(info);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.f(info);
                        }
                    }
                }));
            }
        });
    }

    public c_2 l() {
        return statusInfo;
    }

    public void n() {
        destroyed = true;
        listener = null;
        statusInfo = null;
        removeAllViews();
    }
}
