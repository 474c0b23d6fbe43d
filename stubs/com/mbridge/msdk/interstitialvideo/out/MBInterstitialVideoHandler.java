// Stand-in for the MTG ad SDK's interstitial video (ad services are not rebuilt here): a load
// answers on the main looper, the request first and then the video, which is ready from then
// until it is shown; a blank unit fails.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MBInterstitialVideoHandler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            if (unitId == null || unitId.trim().isEmpty()) {
                listener.onVideoLoadFail("blank unit id");
                return;
            }
            listener.onLoadSuccess(placementId, unitId);
            // the video downloads after the request has answered
            mainHandler.post(() -> {
                ready = true;
                listener.onVideoLoadSuccess(placementId, unitId);
            });
        });
    }

    public void show() {
        mainHandler.post(() -> {
            if (!ready) {
                listener.onShowFail("not ready");
                return;
            }
            ready = false;
            listener.onAdShow();
            listener.onAdClose(true);
        });
    }
}
