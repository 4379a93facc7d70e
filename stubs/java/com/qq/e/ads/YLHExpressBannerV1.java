/*
 * Stand-in for the YLH (优量汇) express banner provider (ad services are not rebuilt here): it
 * fills by the id and shows a placeholder, as PlaceholderBannerProvider does.
 */
package com.qq.e.ads;

import standin.PlaceholderBannerProvider;

public class YLHExpressBannerV1 extends PlaceholderBannerProvider {
}
