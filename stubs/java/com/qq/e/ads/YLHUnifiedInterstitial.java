/*
 * Stand-in for the YLH (优量汇) interstitial adapter (ad services are not rebuilt here): it
 * fills by the id and shows a placeholder, as PlaceholderInterstitial does.
 */
package com.qq.e.ads;

import standin.PlaceholderInterstitial;

public class YLHUnifiedInterstitial extends PlaceholderInterstitial {
}
