// Stand-in for the TopOn ad SDK's reward video (ad services are not rebuilt here): a load answers
// on the main looper, a blank placement fails, and a show plays through, rewards and closes.
package b.a.f.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.a.d.b.b_2;
import b.a.d.b.p;

public class a_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private c_2 listener;

    public a_2(Context context, String placementId) {
        this.placementId = placementId;
    }

    // the listener
    public void k(c_2 listener) {
        this.listener = listener;
    }

    // load
    public void i() {
        mainHandler.post(() -> {
            if (placementId == null || placementId.trim().isEmpty()) {
                listener.c(new p("2002", "blank placement id"));
            } else {
                listener.j();
            }
        });
    }

    // show
    public void l(Activity activity) {
        mainHandler.post(() -> {
            b_2 info = new b_2(placementId);
            listener.h(info);
            listener.f(info);
            listener.d(info);
            listener.e(info);
        });
    }
}
