// Stand-in for the TopOn ad SDK's banner (ad services are not rebuilt here): a plain FrameLayout
// whose load answers on the main looper, i() for a placement and d(p) for a blank one.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import b.a.d.b.p;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private b_2 listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(b_2 listener) {
        this.listener = listener;
    }

    // load
    public void n() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.trim().isEmpty()) {
                listener.d(new p("2002", "blank placement id"));
            } else {
                listener.i();
            }
        });
    }
}
