/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): the request
 * settings of a load. The placeholder ad ignores them; only the slot id given to the ad object
 * decides whether a load fills.
 */
package com.bytedance.msdk.api;

public class AdSlot {

    private AdSlot() {
    }

    public static class Builder {

        public Builder setAdStyleType(int adStyleType) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setBannerSize(int bannerSize) {
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption videoOption) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(AdmobNativeAdOptions options) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
