// Stand-in for the TopOn ad SDK (ad services are not rebuilt here): the interstitial's callbacks.
package b.a.e.b;

import b.a.d.b.b_2;
import b.a.d.b.p;

public interface c_2 {
    // loaded
    void i();

    // load failed
    void g(p error);

    // clicked
    void j(b_2 info);

    // shown
    void h(b_2 info);

    // closed
    void f(b_2 info);

    // video started
    void c(b_2 info);

    // video ended
    void d(b_2 info);

    // video error
    void e(p error);
}
