/*
 * Stand-in for the TopOn (anythink) ad network SDK (ad services are not rebuilt here): a banner
 * view. p() loads on the main looper: a given placement id fills (the placeholder becomes the
 * child, then i()), an empty one fails with d(). f() fires once the filled view is attached to a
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
    private boolean shown;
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
                removeAllViews();
                addView(AdPlaceholder.view(getContext(), id, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.g(info);
                        }
                    }
                }));
                statusInfo = new c_2(info);
                shown = false;
                listener.i();
                showIfAttached();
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showIfAttached();
    }

    private void showIfAttached() {
        if (statusInfo != null && !shown && isAttachedToWindow() && listener != null) {
            shown = true;
            listener.f(statusInfo.a());
        }
    }
}
