// Stand-in for the TT ad SDK (ad services are not rebuilt here): init keeps the config and logs it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.d("TTAdSdk", "init appId:" + adConfig.appId + " appName:" + adConfig.appName);
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
