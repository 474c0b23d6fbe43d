// Stand-in for the TT ad SDK's loader (ad services are not rebuilt here): each load answers on the
// main looper, with an ad for a code and through onError for a blank one.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    static final int ERROR_BLANK_CODE = 40006;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static boolean isBlank(AdSlot slot) {
        return slot.codeId == null || slot.codeId.trim().isEmpty();
    }

    /**
     * This stub sends no request: any set code gets one ad, whatever the ad count, where the real
     * SDK fetches ads from its servers.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        post(() -> {
            if (isBlank(slot)) {
                listener.onError(ERROR_BLANK_CODE, "blank code id");
            } else {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        post(() -> {
            if (isBlank(slot)) {
                listener.onError(ERROR_BLANK_CODE, "blank code id");
            } else {
                // Cached follows load at once here; the real SDK waits for the video download.
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        post(() -> {
            if (isBlank(slot)) {
                listener.onError(ERROR_BLANK_CODE, "blank code id");
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
