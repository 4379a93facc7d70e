/*
 * Stand-in for the ByteDance interstitial adapter (ad services are not rebuilt here): it
 * fills by the id and shows a placeholder, as PlaceholderInterstitial does.
 */
package com.bytedance.sdk.openadsdk;

import standin.PlaceholderInterstitial;

public class TTADInteractionExpressAd extends PlaceholderInterstitial {
}
