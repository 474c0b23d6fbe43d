// Stand-in for the MTG ad SDK's banner (ad services are not rebuilt here): a plain FrameLayout
// whose load answers on the main looper, onLoadSuccessed for a unit and onLoadFailed for a blank
// one.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.UUID;

public class MBBannerView extends FrameLayout {
    private BannerSize size;
    private String placementId;
    private String unitId;
    private String requestId;
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (unitId == null || unitId.trim().isEmpty()) {
                listener.onLoadFailed("blank unit id");
            } else {
                requestId = UUID.randomUUID().toString();
                listener.onLoadSuccessed();
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    public void release() {
        listener = null;
    }
}
