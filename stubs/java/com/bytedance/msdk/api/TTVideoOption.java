/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): video settings of
 * a native request. The placeholder ad plays no video, so the settings are not kept.
 */
package com.bytedance.msdk.api;

public class TTVideoOption {

    private TTVideoOption() {
    }

    public static class Builder {

        public Builder setMuted(boolean muted) {
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}
