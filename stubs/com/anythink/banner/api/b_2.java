// Stand-in for the TopOn ad SDK (ad services are not rebuilt here): the banner's callbacks.
package com.anythink.banner.api;

import b.a.d.b.p;

public interface b_2 {
    // loaded
    void i();

    // load failed
    void d(p error);

    // clicked
    void g(b.a.d.b.b_2 info);

    // shown
    void f(b.a.d.b.b_2 info);

    // closed
    void h(b.a.d.b.b_2 info);

    // refreshed
    void c(b.a.d.b.b_2 info);

    // refresh failed
    void b(p error);
}
