// Stand-in for the GDT ad SDK's reward video (ad services are not rebuilt here): a load answers on
// the main looper and stays valid for a window from then; a blank position id fails through
// onError; a show plays through, rewards and closes.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

public class RewardVideoAD {
    public static final long VALID_MILLIS = 30 * 60 * 1000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        mainHandler.post(() -> {
            if (posId == null || posId.trim().isEmpty()) {
                listener.onError(new AdError(4001, "blank position id"));
                return;
            }
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        mainHandler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward(Collections.singletonMap("posId", posId));
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
