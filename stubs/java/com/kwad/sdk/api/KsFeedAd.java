/*
 * Stand-in for the Kuaishou ad network SDK (ad services are not rebuilt here): a loaded feed ad.
 * Its view is the placeholder (the same view on every call); onAdShow fires once, when the view is
 * first attached to a window, and onAdClicked on a tap.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdPlaceholder;

public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private final String slotId;
    private AdInteractionListener listener;
    private View feedView;

    KsFeedAd(String slotId) {
        this.slotId = slotId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = AdPlaceholder.view(context, slotId, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            });
        }
        return feedView;
    }
}
