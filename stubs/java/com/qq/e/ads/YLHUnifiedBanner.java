/*
 * Stand-in for the YLH (优量汇) unified (native) banner provider (ad services are not rebuilt here): it
 * fills by the id and shows a placeholder, as PlaceholderBannerProvider does.
 */
package com.qq.e.ads;

import standin.PlaceholderBannerProvider;

public class YLHUnifiedBanner extends PlaceholderBannerProvider {
}
