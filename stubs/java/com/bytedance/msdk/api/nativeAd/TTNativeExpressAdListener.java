/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): the show-time and
 * render events of a native express ad.
 */
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
