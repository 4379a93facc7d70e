/*
 * Stand-in for the TopOn (anythink) ad network SDK (ad services are not rebuilt here): the style
 * config of a native banner (size, a flag and three colours). The placeholder does not use it.
 */
package com.anythink.nativead.banner.api;

public class a_2 {
    public ATNativeBannerSize h;
    public boolean g;
    public int d;
    public int c;
    public int a;
}
