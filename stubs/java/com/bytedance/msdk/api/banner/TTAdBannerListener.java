/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): the show-time
 * events of a banner.
 */
package com.bytedance.msdk.api.banner;

public interface TTAdBannerListener {
    void onAdClicked();

    void onAdShow();

    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();
}
