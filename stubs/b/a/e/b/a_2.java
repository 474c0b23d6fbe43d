// Stand-in for the TopOn ad SDK's interstitial (ad services are not rebuilt here): a load answers
// on the main looper, and the ad is ready from then until it is shown; a blank placement fails.
package b.a.e.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.a.d.b.b_2;
import b.a.d.b.p;

import java.util.Map;

public class a_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private Map<String, Object> localExtra;
    private c_2 listener;
    private boolean ready;

    public a_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    // the networks' extra parameters
    public void l(Map<String, Object> extra) {
        localExtra = extra;
    }

    // the listener
    public void k(c_2 listener) {
        this.listener = listener;
    }

    // load
    public void i() {
        mainHandler.post(() -> {
            if (placementId == null || placementId.trim().isEmpty()) {
                listener.g(new p("2002", "blank placement id"));
                return;
            }
            ready = true;
            listener.i();
        });
    }

    // ready to show
    public boolean g() {
        return ready;
    }

    // show
    public void m(Activity activity) {
        ready = false;
        mainHandler.post(() -> {
            b_2 info = new b_2(placementId);
            listener.h(info);
            listener.f(info);
        });
    }
}
