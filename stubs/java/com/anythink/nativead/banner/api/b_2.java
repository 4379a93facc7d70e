/*
 * Stand-in for the TopOn (anythink) ad network SDK (ad services are not rebuilt here): the
 * listener of an ATNativeBannerView. The stand-in fires onAdLoaded, g (load error), d (shown) and
 * c (clicked).
 */
package com.anythink.nativead.banner.api;

public interface b_2 {
    void g(String errorMsg);

    void f(String errorMsg);

    void onAdClose();

    void onAdLoaded();

    void c(g.a.c.b.b_2 info);

    void d(g.a.c.b.b_2 info);

    void e(g.a.c.b.b_2 info);
}
