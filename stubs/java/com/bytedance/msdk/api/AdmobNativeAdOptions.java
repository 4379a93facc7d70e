/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): AdMob options of a
 * native request. The placeholder ad ignores them; the setters only chain.
 */
package com.bytedance.msdk.api;

public class AdmobNativeAdOptions {

    public AdmobNativeAdOptions setAdChoicesPlacement(int placement) {
        return this;
    }

    public AdmobNativeAdOptions setRequestMultipleImages(boolean requestMultipleImages) {
        return this;
    }

    public AdmobNativeAdOptions setReturnUrlsForImageAssets(boolean returnUrls) {
        return this;
    }
}
