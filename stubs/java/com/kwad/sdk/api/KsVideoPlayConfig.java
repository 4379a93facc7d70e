/*
 * Stand-in for the Kuaishou ad network SDK (ad services are not rebuilt here): video options for
 * showing an interstitial. The placeholder plays no video, so the options are not used.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    private KsVideoPlayConfig() {
    }

    public static class Builder {

        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
