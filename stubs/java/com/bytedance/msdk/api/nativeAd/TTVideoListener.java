/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): video playback
 * events of a native ad. The placeholder ad plays no video, so nothing calls it.
 */
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface TTVideoListener {
    void onVideoStart();

    void onVideoError(AdError error);

    void onVideoResume();

    void onVideoPause();

    void onVideoCompleted();
}
