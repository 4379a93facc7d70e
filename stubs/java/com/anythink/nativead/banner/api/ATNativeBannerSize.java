/*
 * Stand-in for the TopOn (anythink) ad network SDK (ad services are not rebuilt here): the size
 * setting of a native banner.
 */
package com.anythink.nativead.banner.api;

public enum ATNativeBannerSize {
    BANNER_SIZE_AUTO
}
