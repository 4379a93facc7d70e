/*
 * Stand-in for the ByteDance native banner provider (ad services are not rebuilt here): it
 * fills by the id and shows a placeholder, as PlaceholderBannerProvider does.
 */
package com.bytedance.sdk.openadsdk;

import standin.PlaceholderBannerProvider;

public class NativeBannerPlayer extends PlaceholderBannerProvider {
}
