/*
 * Stand-in for the TopOn (anythink) ad network SDK (ad services are not rebuilt here): the
 * listener of an ATBannerView. The stand-in fires i (loaded), d (load failed), f (shown) and
 * g (clicked).
 */
package com.anythink.banner.api;

import android.content.Context;

import g.a.c.b.b_2;
import g.a.c.b.l;
import g.a.c.b.p;

public interface a_2 {
    void a(Context context, b_2 entity, l networkInfo);

    void i();

    void d(p adError);

    void f(b_2 entity);

    void g(b_2 entity);

    void h(b_2 entity);

    void b(p adError);

    void c(b_2 entity);

    void e(boolean refresh, b_2 entity, boolean status);
}
