// Stand-in for the TopOn ad SDK (ad services are not rebuilt here): the reward video's callbacks.
package b.a.f.b;

import b.a.d.b.b_2;
import b.a.d.b.p;

public interface c_2 {
    // loaded
    void j();

    // load failed
    void c(p error);

    // play started
    void h(b_2 info);

    // play ended
    void d(b_2 info);

    // play failed
    void i(p error, b_2 info);

    // closed
    void e(b_2 info);

    // clicked
    void g(b_2 info);

    // rewarded
    void f(b_2 info);
}
